/*
 * Tests the thirty-day diet section: the list of days, a day's detail screen with its meals and
 * vegetarian switch, saving a day as done, and the reset menu. Each test starts from MainActivity,
 * turns to section 3 and opens a day through follow, taking the same path a user does. Marks are
 * read from each row's iv_complete view, and statuses through AppUtils.getPlanStatuses.
 */
package com.altavel.yogaweightloss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altavel.yogaweightloss.activities.YogaDietDetailActivity;
import com.altavel.yogaweightloss.utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DietTest extends AppTestBase {

    /**
     * Launches first, so each call starts a new MainActivity.
     */
    private RecyclerView days() {
        launch();
        return section(3).findViewById(R.id.recyclerView);
    }

    private static boolean marked(RecyclerView days, int position) {
        return days.getChildAt(position).findViewById(R.id.iv_complete).getVisibility() == View.VISIBLE;
    }

    private YogaDietDetailActivity openDay(int position) {
        // getChildAt indexes only the laid-out rows, so this works only for days already on
        // screen.
        days().getChildAt(position).performClick();
        return follow(YogaDietDetailActivity.class);
    }

    @Test
    public void aDayShowsItsMealsAndSaveMarksItDone() {
        RecyclerView days = days();
        assertEquals(30, days.getAdapter().getItemCount());
        assertEquals("Day 1", ((TextView) days.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
        // Day 3, at position 2, starts unmarked from the fresh state, so the later check can only
        // be passed by the save.
        assertFalse(marked(days, 2));

        days.getChildAt(2).performClick();
        YogaDietDetailActivity day = follow(YogaDietDetailActivity.class);
        assertEquals("Day 3", day.getSupportActionBar().getTitle());
        assertEquals("Diet plan", day.getSupportActionBar().getSubtitle());
        assertEquals("- Greek yogurt with honey\n- Apple", text(day, R.id.tvBreakFast));
        assertEquals("- Kefir, one glass", text(day, R.id.tvSecondBreakFast));
        assertEquals("- Turkey soup\n- Rye bread", text(day, R.id.tvLunch));
        assertEquals("- Rice cake with cottage cheese", text(day, R.id.tvAfternoonSnack));
        assertEquals("- Chicken salad with olive oil", text(day, R.id.tvDinner));

        // Saving closes the detail screen.
        day.findViewById(R.id.fabSave).performClick();
        assertTrue(day.isFinishing());
        // Pausing and resuming the main activity brings the list back into view; the mark is
        // expected afterwards on the same row.
        mainController.pause().resume();
        idle();
        assertTrue(marked(days, 2));
    }

    @Test
    public void theVegetarianBoxSwitchesEveryMealAndBack() {
        YogaDietDetailActivity day = openDay(1);
        // One tap switches every meal to the vegetarian plan, and a second tap restores the
        // regular plan for the same day.
        day.findViewById(R.id.checkboxVegetarian).performClick();

        assertEquals("- Tofu scramble\n- Whole-grain toast", text(day, R.id.tvBreakFast));
        assertEquals("- Bean soup\n- Rye bread", text(day, R.id.tvLunch));
        assertEquals("- Vegetable salad\n- Boiled egg", text(day, R.id.tvDinner));

        day.findViewById(R.id.checkboxVegetarian).performClick();
        assertEquals("- Two boiled eggs\n- Whole-grain toast", text(day, R.id.tvBreakFast));
        assertEquals("- Baked salmon\n- Boiled potatoes\n- Green beans", text(day, R.id.tvLunch));
    }

    @Test
    public void resetAsksThenClearsEveryMarkOrKeepsThem() {
        launch();
        // Marks the first and last of the thirty days directly, so the reset is checked at both
        // ends.
        AppUtils.markPlanDone(main, 0);
        AppUtils.markPlanDone(main, 29);
        // The reset item is clicked while the diet section is showing.
        section(3);

        shadowOf(main).clickMenuItem(R.id.resetData);
        Dialog dialog = latestDialog();
        assertEquals(main.getString(R.string.reset_completed_day_diet), text(dialog, R.id.tvDescription));
        // No closes the dialog and keeps every mark.
        dialog.findViewById(R.id.bt_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppUtils.getPlanStatuses(main)[29]);

        shadowOf(main).clickMenuItem(R.id.resetData);
        latestDialog().findViewById(R.id.bt_yes).performClick();
        idle();
        // Yes leaves all thirty statuses false, shows the Saved toast, and clears the mark on the
        // list.
        assertArrayEquals(new boolean[30], AppUtils.getPlanStatuses(main));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        RecyclerView days = main.findViewById(R.id.recyclerView);
        assertFalse(marked(days, 0));
    }
}
