/*
 * Shared fixture for the app's tests. newProcess runs before each test and puts every static that
 * MainActivity and the screens share back to the values a fresh start would see, because statics
 * outlive a single test. launch then starts MainActivity through Robolectric. The helpers drive it
 * as a user would: turning pager sections, following the activity the app last asked for, tapping
 * list rows, and reading text or visibility. Preferences are not touched here, so a test can reset
 * the statics midway to mimic a restart that still finds its saved settings.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Runs each test from the launcher, as a user does, with the static state that a new process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void newProcess() {
        AppUtils.poses = null;
        AppUtils.dietPlans = null;
        AppUtils.vegaDietPlans = null;
        AppUtils.planId = 0;
        AppUtils.exerciseVoice = false;
        AppUtils.countdownVoice = false;
        AppUtils.whistleVoice = false;
        // 11000 is the rest time that maps to picker index 0 under MainActivity's conversion, so
        // these two values agree.
        Constants.restTimeMillis = 11000;
        DialogManager.selectedIndex = 0;
    }

    protected MainActivity launch() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idle();
        return main;
    }

    /** Turns MainActivity to the section at index and gives back its fragment's view. */
    protected View section(int index) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The move skips the smooth scroll, and idle lets the pager attach the fragment. getItem
        // returns the very instance MainActivity holds, so its view is the one on screen.
        pager.setCurrentItem(index, false);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    protected <T extends Activity> T follow(Class<T> type) {
        // Takes the intent off the started-activity queue, so each start is followed at most once.
        // It throws if nothing was started and fails the assertion if another class was asked for.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void tap(ListView list, int position) {
        // The row view is made fresh from the adapter, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long seconds) {
        // Moves the main looper's clock forward so that delayed posts, such as timers, come due
        // and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
