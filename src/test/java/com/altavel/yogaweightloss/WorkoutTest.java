/*
 * Tests a plan's pose list and the workout screen. openPlan picks a plan from section 0, and
 * startWorkout presses start on it, so each workout begins on the rest view before its first pose.
 * A workout alternates rest and pose views on timers, which run as the main looper's clock is
 * advanced. It shows its position as current/total in the toolbar menu and ends on a summary; the
 * done buttons skip either phase. The later tests cover the rest length taken from the setting,
 * the exit confirmation, and the voice, tick and whistle switches, which save to preferences and
 * decide what is spoken and played.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altavel.yogaweightloss.activities.InstructionDetailPoseActivity;
import com.altavel.yogaweightloss.activities.YogaExerciseListActivity;
import com.altavel.yogaweightloss.activities.YogaWorkoutActivity;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WorkoutTest extends AppTestBase {

    /**
     * Launches MainActivity first, so the poses and plan state come from a fresh start.
     */
    private YogaExerciseListActivity openPlan(int position) {
        launch();
        tap((ListView) section(0).findViewById(R.id.listPoses), position);
        return follow(YogaExerciseListActivity.class);
    }

    private YogaWorkoutActivity startWorkout(int position) {
        openPlan(position).findViewById(R.id.btStart).performClick();
        return follow(YogaWorkoutActivity.class);
    }

    private static String menuTitle(YogaWorkoutActivity workout) {
        // The currPose item shows the pose's place in the plan, such as 1/5.
        return ((Toolbar) workout.findViewById(R.id.toolbar)).getMenu().findItem(R.id.currPose).getTitle().toString();
    }

    @Test
    public void tappingAPlanShowsItsPoses() {
        YogaExerciseListActivity plan = openPlan(1);

        // Row 1 sets the plan id to 102.
        assertEquals(102, AppUtils.planId);
        assertEquals("Work the belly", plan.getSupportActionBar().getTitle());
        assertEquals(R.drawable.bg_plan01,
                shadowOf(((ImageView) plan.findViewById(R.id.image_workout)).getDrawable()).getCreatedFromResId());
        assertEquals("6", text(plan, R.id.tv_workouts));
        RecyclerView rows = plan.findViewById(R.id.recyclerView);
        assertEquals(6, rows.getAdapter().getItemCount());
        View second = rows.getChildAt(1);
        assertEquals("Chair Pose", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("30 s", ((TextView) second.findViewById(R.id.time)).getText().toString());

        second.performClick();
        Intent pose = nextStarted();
        assertEquals(InstructionDetailPoseActivity.class.getName(), pose.getComponent().getClassName());
        // The extra is 2 for the row at index 1, so it places the pose outside this plan's own
        // list of rows.
        assertEquals(2, pose.getIntExtra("instructions_position", -1));

        // The home arrow closes the plan list without a prompt.
        shadowOf(plan).clickMenuItem(android.R.id.home);
        assertTrue(plan.isFinishing());
    }

    @Test
    public void aWorkoutRunsEachPoseOnItsTimerToTheSummary() {
        YogaWorkoutActivity workout = startWorkout(0);

        // A workout opens on rest, titled Take a rest, and previews the first pose as 1/5.
        assertTrue(shown(workout, R.id.rest_time_view));
        assertEquals("Take a rest", workout.getSupportActionBar().getTitle());
        assertEquals("Mountain Pose", text(workout, R.id.tvNextPoses));
        assertEquals("1/5", menuTitle(workout));

        // With the default 11000 ms rest, 11 s of clock moves to the first pose. Another 31 s
        // brings the next rest, which previews pose 2 of 5.
        idleFor(11);
        assertTrue(shown(workout, R.id.working_view));
        assertEquals("Mountain Pose", workout.getSupportActionBar().getTitle());
        idleFor(31);
        assertTrue(shown(workout, R.id.rest_time_view));
        assertEquals("Tree Pose", text(workout, R.id.tvNextPoses));
        assertEquals("2/5", menuTitle(workout));

        // 300 s covers the remaining poses and rests, leaving the summary with the pose count, the
        // plan name, and start and end times as hh:mm:ss.
        idleFor(300);
        assertTrue(shown(workout, R.id.completedView));
        assertFalse(shown(workout, R.id.working_view));
        assertEquals("5", text(workout, R.id.tv_workouts));
        assertEquals("Morning Stretch", text(workout, R.id.tvWorkoutName));
        assertTrue(text(workout, R.id.tv_starttime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(workout, R.id.tv_endtime).matches("\\d\\d:\\d\\d:\\d\\d"));
        workout.findViewById(R.id.fabDone).performClick();
        assertTrue(workout.isFinishing());
    }

    @Test
    public void doneButtonsSkipTheRestAndEachPoseAndTheLastOneEndsTheWorkout() {
        YogaWorkoutActivity workout = startWorkout(3);

        // Plan 3 has five poses. Each pass skips a rest and then a pose, so after the fifth the
        // summary shows without waiting for any timer.
        for (int pose = 1; pose <= 5; pose++) {
            workout.findViewById(R.id.fabDoneRestime).performClick();
            assertTrue(shown(workout, R.id.working_view));
            if (pose == 2) {
                // At the second pose, info starts the instructions at position 9 among all poses.
                workout.findViewById(R.id.btInfo).performClick();
                assertEquals(9, nextStarted().getIntExtra("instructions_position", -1));
            }
            workout.findViewById(R.id.fabDoneWorking).performClick();
        }
        assertTrue(shown(workout, R.id.completedView));
        assertEquals("Core Strength", text(workout, R.id.tvWorkoutName));
        // Sixty more seconds change nothing, so no timer carries on past the end.
        idleFor(60);
        assertTrue(shown(workout, R.id.completedView));
    }

    @Test
    public void theRestLastsAsLongAsTheSettingSays() {
        // Set after newProcess and before launch. With no saved preference MainActivity keeps this
        // value, so the workout rests for 21 s.
        Constants.restTimeMillis = 21000;
        YogaWorkoutActivity workout = startWorkout(2);

        assertEquals(21, ((ProgressBar) workout.findViewById(R.id.timerprogressBar)).getMax());
        // One second short of 21 the rest view remains, and the last second switches to the pose.
        idleFor(20);
        assertTrue(shown(workout, R.id.rest_time_view));
        idleFor(1);
        assertTrue(shown(workout, R.id.working_view));
    }

    @Test
    public void backAsksBeforeLeavingTheWorkout() {
        YogaWorkoutActivity workout = startWorkout(0);

        // Both back and the home arrow ask first; No keeps the workout running, and Yes finishes
        // it.
        workout.onBackPressed();
        Dialog dialog = latestDialog();
        assertEquals(workout.getString(R.string.exit_confirmation_exercise), text(dialog, R.id.tvDescription));
        dialog.findViewById(R.id.bt_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(workout.isFinishing());

        shadowOf(workout).clickMenuItem(android.R.id.home);
        latestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(workout.isFinishing());
    }

    @Test
    public void soundButtonsSaveAndApplyEachVoiceSwitch() {
        YogaWorkoutActivity workout = startWorkout(0);

        // The sound button on the rest view opens the switches, and the exercise voice is left
        // off.
        workout.findViewById(R.id.btn_sound_restime).performClick();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.switch_tick_voice).performClick();
        dialog.findViewById(R.id.switch_whistle_voice).performClick();
        assertTrue(AppUtils.countdownVoice);
        assertTrue(AppUtils.whistleVoice);
        assertFalse(AppUtils.exerciseVoice);
        // Each switch writes its preference at once, not when the dialog closes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(workout).getBoolean("tts_countdown_voice", false));

        // A second tap turns the whistle off again and saves false.
        dialog.findViewById(R.id.switch_whistle_voice).performClick();
        assertFalse(AppUtils.whistleVoice);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(workout).getBoolean("tts_whistle_voice", true));
    }

    /**
     * Which raw resources the created players were given, with no order or repeats.
     */
    private static Set<Integer> sounds(List<ShadowMediaPlayer> players) {
        Set<Integer> sounds = new HashSet<>();
        for (ShadowMediaPlayer player : players) {
            sounds.add(player.getSourceResId());
        }
        return sounds;
    }

    @Test
    public void theCountdownSpeaksTicksAndWhistlesAsTheSwitchesSay() {
        // Lets the shadow speech engine report US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Every media source gets a 100 ms duration and no preparation delay, so players can
        // prepare and finish under the fake clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player the app creates, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        YogaWorkoutActivity workout = startWorkout(0);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not call its listener on its own, so onInit is called here by
        // hand with SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The main sound button turns on all three switches, starting from all off.
        workout.findViewById(R.id.btn_sound).performClick();
        Dialog dialog = latestDialog();
        for (int id : new int[]{R.id.switch_exercise_voice, R.id.switch_tick_voice, R.id.switch_whistle_voice}) {
            dialog.findViewById(id).performClick();
        }

        // Fourteen seconds span the 11 s rest and the start of the first pose. They are expected
        // to hold the next-pose announcement, the three-two-one count and the exercise cue.
        idleFor(14);
        assertEquals(Arrays.asList("next pose", "Mountain Pose", "three", "two", "one", "do exercise",
                "Mountain Pose"),
                shadowOf(tts).getSpokenTextList());
        assertEquals(new HashSet<>(Arrays.asList(R.raw.tick, R.raw.sound_main)), sounds(players));
        // Each tick ends well before the next one, and only the latest player may still be held.
        assertEquals(1, players.stream().filter(player -> player.getSourceResId() == R.raw.tick
                && player.getState() != ShadowMediaPlayer.State.END).count());
        // Thirty more seconds take the clock past the end of the first pose, by which time the
        // finish sound has played.
        idleFor(30);
        assertTrue(sounds(players).contains(R.raw.finish));
    }
}
