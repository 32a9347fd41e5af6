/*
 * Tests the pose instructions and video sections. A pose opens from section 1 into a detail screen
 * that pages through all twelve poses with previous and next buttons. That screen shows a play
 * item only for poses that have a video. Play, and the video list in section 2, start a view
 * intent for a link when online, and show a dialog with a try button when offline. goOffline
 * removes the active network from Robolectric's connectivity service, so the app finds no
 * connection from then on within the test.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altavel.yogaweightloss.activities.InstructionDetailPoseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InstructionsTest extends AppTestBase {

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests put the device offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private InstructionDetailPoseActivity openPose(int position) {
        launch();
        tap((ListView) section(1).findViewById(R.id.lvVideos), position);
        return follow(InstructionDetailPoseActivity.class);
    }

    private static boolean playShown(InstructionDetailPoseActivity pose) {
        // Visibility of the play item in the detail screen's own toolbar menu.
        return ((Toolbar) pose.findViewById(R.id.toolbar)).getMenu().findItem(R.id.play).isVisible();
    }

    @Test
    public void tappingAPoseShowsItsInstructionsAndPlayOpensItsVideo() {
        // Position 3 is the fourth pose, so the counter reads 4 of 12 and its image resource is
        // yo_04.
        InstructionDetailPoseActivity pose = openPose(3);

        assertEquals("Warrior I", pose.getSupportActionBar().getTitle());
        assertTrue(text(pose, R.id.tvDiscription).startsWith("Step the left foot back"));
        assertEquals(R.drawable.yo_04,
                shadowOf(((ImageView) pose.findViewById(R.id.imgPoses)).getDrawable()).getCreatedFromResId());
        // The counter is one-based, while list positions are zero-based.
        assertEquals("4", text(pose, R.id.tvCurrentGym));
        assertEquals("12", text(pose, R.id.tvTotalGym));
        assertTrue(shown(pose, R.id.frame_adview));
        assertTrue(playShown(pose));

        shadowOf(pose).clickMenuItem(R.id.play);
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://app.example/videos/warrior-one", video.getDataString());
    }

    @Test
    public void previousAndNextPageToBothEndsAndHideThere() {
        InstructionDetailPoseActivity pose = openPose(0);
        assertFalse(shown(pose, R.id.btPreviousPage));

        // Eleven steps take position 0 to 11, the last of twelve, where next is hidden. Eleven
        // steps back return to the first pose, where previous is hidden.
        for (int i = 0; i < 11; i++) {
            pose.findViewById(R.id.btNextPage).performClick();
        }
        assertEquals("12", text(pose, R.id.tvCurrentGym));
        assertEquals("Child's Pose", pose.getSupportActionBar().getTitle());
        assertFalse(shown(pose, R.id.btNextPage));
        assertTrue(shown(pose, R.id.btPreviousPage));

        for (int i = 0; i < 11; i++) {
            pose.findViewById(R.id.btPreviousPage).performClick();
        }
        assertEquals("1", text(pose, R.id.tvCurrentGym));
        assertFalse(shown(pose, R.id.btPreviousPage));
        assertTrue(shown(pose, R.id.btNextPage));
    }

    @Test
    public void playHidesForAPoseWithoutAVideo() {
        // Pose 6 has a video. The next, position 7, is the pose that MainActivityTest shows with
        // an empty video string, so play hides for it and shows again at position 8.
        InstructionDetailPoseActivity pose = openPose(6);
        assertTrue(playShown(pose));

        pose.findViewById(R.id.btNextPage).performClick();
        assertEquals("Cobra Pose", pose.getSupportActionBar().getTitle());
        assertFalse(playShown(pose));
        pose.findViewById(R.id.btNextPage).performClick();
        assertTrue(playShown(pose));
    }

    @Test
    public void playOnceTheConnectionIsLostShowsTheNoInternetDialog() {
        InstructionDetailPoseActivity pose = openPose(0);
        shadowOf(pose).clickMenuItem(R.id.play);
        // The first play proves the connection was up, and nextStarted takes that intent off the
        // queue. A null after the second play therefore means nothing new was started.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        goOffline();

        shadowOf(pose).clickMenuItem(R.id.play);
        assertNull(nextStarted());
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The try button only dismisses the dialog here.
        dialog.findViewById(R.id.btTry).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tappingAVideoOpensItsLink() {
        launch();
        ListView videos = section(2).findViewById(R.id.lvVideos);
        // getChildAt(1) is the second laid-out row, the same one tapped below.
        assertEquals("Sun salutation step by step",
                ((TextView) videos.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        tap(videos, 1);
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://app.example/videos/sun-salutation", video.getDataString());
    }

    @Test
    public void tappingAVideoOfflineShowsTheNoConnectionDialog() {
        launch();
        ListView videos = section(2).findViewById(R.id.lvVideos);
        // Goes offline only after the list is on screen, so only the tap meets the missing
        // network.
        goOffline();

        tap(videos, 0);
        assertNull(nextStarted());
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btTry).performClick();
        assertFalse(dialog.isShowing());
    }
}
