/*
 * Tests MainActivity's start and its back button. Settings are written to default preferences
 * before launch, because MainActivity reads them only in onCreate; without them the statics keep
 * what newProcess set. The section check reads the pager's adapter directly and compares fragment
 * classes and one page title. The back test drives the rating dialog through its rate and exit
 * buttons.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.altavel.yogaweightloss.fragments.DietFragment;
import com.altavel.yogaweightloss.fragments.PoseInstructionsFragment;
import com.altavel.yogaweightloss.fragments.PoseListFragment;
import com.altavel.yogaweightloss.fragments.SettingsFragment;
import com.altavel.yogaweightloss.fragments.VideoListFragment;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startLoadsPosesRestoresSettingsAndShowsFiveSections() {
        // commit writes synchronously, so the values are already there when onCreate reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("tts_exercise_voice", true)
                .putBoolean("tts_countdown_voice", false)
                .putBoolean("tts_whistle_voice", true)
                .putInt("restime_duration", 41000)
                .commit();
        launch();

        assertEquals(12, AppUtils.poses.size());
        assertEquals("Mountain Pose", AppUtils.poses.get(0).getName());
        // Pose 7 has an empty video string, which InstructionsTest relies on to hide play.
        assertEquals("", AppUtils.poses.get(7).getVideo());
        assertTrue(AppUtils.exerciseVoice);
        assertFalse(AppUtils.countdownVoice);
        assertTrue(AppUtils.whistleVoice);
        assertEquals(41000, Constants.restTimeMillis);
        // 41000 maps to index 3, the fourth picker entry.
        assertEquals(3, DialogManager.selectedIndex);

        FragmentPagerAdapter sections = (FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        Class<?>[] expected = {PoseListFragment.class, PoseInstructionsFragment.class,
                VideoListFragment.class, DietFragment.class, SettingsFragment.class};
        assertEquals(expected.length, sections.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], sections.getItem(i).getClass());
        }
        assertEquals("Diet", sections.getPageTitle(3));
    }

    @Test
    public void startWithNothingSavedKeepsTheDefaults() {
        launch();

        assertFalse(AppUtils.exerciseVoice || AppUtils.countdownVoice || AppUtils.whistleVoice);
        // With nothing saved, the rest time stays 11000, which maps to index 0.
        assertEquals(11000, Constants.restTimeMillis);
        assertEquals(0, DialogManager.selectedIndex);
    }

    @Test
    public void backAsksToRateThenRateOpensTheStoreAndExitCloses() {
        launch();

        main.onBackPressed();
        Dialog dialog = latestDialog();
        assertEquals(main.getString(R.string.rate_app_description), text(dialog, R.id.tvDescription));
        // Rate starts a store view intent and leaves MainActivity running.
        dialog.findViewById(R.id.bt_rate).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.altavel.yogaweightloss",
                store.getDataString());
        assertFalse(main.isFinishing());

        // Exit both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.bt_exit).performClick();
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
