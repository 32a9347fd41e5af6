/*
 * Tests the settings section: the rest-time picker, reached through the setDuration button as a
 * dialog holding a LoopView, and the rate and feedback buttons. Picker steps are made with arrow
 * keys, and press drives the wheel's animation to its end so the listener fires as it would on a
 * device. The first test follows the chosen rest time through the label, the static, the saved
 * preference and a new workout's timer, and then across a simulated restart.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altavel.yogaweightloss.activities.YogaWorkoutActivity;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.Constants;
import com.altavel.yogaweightloss.view.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {
    /**
     * Set by openPicker and read by restTimeText.
     */
    private View settings;

    private LoopView openPicker() {
        launch();
        settings = section(4);
        settings.findViewById(R.id.setDuration).performClick();
        // Lets the dialog show before it is looked up as the latest one.
        idle();
        return latestDialog().findViewById(R.id.loop_view);
    }

    private String restTimeText() {
        return ((TextView) settings.findViewById(R.id.tvCurrentRestTime)).getText().toString();
    }

    /** Presses the picker's arrow key and lets the wheel run to rest, frame by frame. */
    private static void press(LoopView picker, int keyCode) {
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Advancing the clock lets the scroll animation's time pass. computeScroll then lets the
        // picker take the scroller's final position, and idle runs whatever that posts.
        idleFor(1);
        picker.computeScroll();
        idle();
    }

    @Test
    public void theRestTimePickerSetsTheRestOfTheNextWorkout() {
        LoopView picker = openPicker();
        // Before any choice, the label shows the default 10 s at index 0.
        assertEquals("10 s", restTimeText());
        assertArrayEquals(new String[]{"10 sec", "20 sec", "30 sec", "40 sec", "50 sec", "60 sec"},
                picker.getDisplayedValues());
        assertEquals(0, picker.getValue());

        press(picker, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two steps down land on index 2, the third entry. The setting's formula gives (2 * 10 +
        // 10) * 1000 + 1000 = 31000.
        press(picker, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("30 s", restTimeText());
        assertEquals(31000, Constants.restTimeMillis);
        assertEquals(31000, PreferenceManager.getDefaultSharedPreferences(main).getInt("restime_duration", 0));
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btClose).performClick();
        assertFalse(dialog.isShowing());

        YogaWorkoutActivity workout = Robolectric.buildActivity(YogaWorkoutActivity.class).setup().get();
        // A workout started now has a rest bar of 31 steps, one for each second of 31000 ms.
        assertEquals(31, ((ProgressBar) workout.findViewById(R.id.timerprogressBar)).getMax());

        // Resets the statics but not the preferences, so the new launch must recover index 2 and
        // the 30 s label from what was saved.
        newProcess();
        assertEquals(2, openPicker().getValue());
        assertEquals("30 s", restTimeText());
    }

    @Test
    public void thePickerStopsAtItsFirstAndLastEntry() {
        LoopView picker = openPicker();
        // The wheel does not wrap: up at the first entry stays on 0, and six steps down from 0
        // stop at 5, the last entry.
        press(picker, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, picker.getValue());
        assertEquals("10 s", restTimeText());

        for (int i = 0; i < 6; i++) {
            press(picker, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(5, picker.getValue());
        assertEquals("60 s", restTimeText());
        // Index 5 is written back to DialogManager.selectedIndex as the latest choice.
        assertEquals(5, DialogManager.selectedIndex);
    }

    @Test
    public void rateOpensTheStoreListingAndFeedbackAnEmailChooser() {
        launch();
        View settings = section(4);

        settings.findViewById(R.id.btRate).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.altavel.yogaweightloss",
                store.getDataString());

        settings.findViewById(R.id.btFeedback).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent travels inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"feedback@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Yoga Weight Loss", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
