/*
 * Shows one day's meals (breakfast, second breakfast, lunch, afternoon snack and dinner) as
 * bulleted text, taken from the vegetarian or the regular plan list depending on a checkbox. The
 * day index comes from the "diet_position" extra. Each click on the checkbox reloads the meals,
 * and the save button marks the day done through AppUtils.markPlanDone and leaves the screen.
 * Plans live in static AppUtils lists that are filled on demand when empty, and a banner ad
 * follows the activity lifecycle.
 */
package com.altavel.yogaweightloss.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.model.DailyDiet;
import com.altavel.yogaweightloss.utils.AppUtils;

import java.util.ArrayList;

public class YogaDietDetailActivity extends BaseToolbarActivity {
    private ArrayList<DailyDiet> dietPlans;

    private TextView breakfastText;
    private TextView lunchText;
    private TextView dinnerText;
    private TextView afternoonSnackText;
    private TextView secondBreakfastText;
    private TextView choiceText;
    private CheckBox vegetarianBox;
    private FloatingActionButton saveButton;
    private ArrayList<String> breakfastItems;
    private ArrayList<String> secondBreakfastItems;
    private ArrayList<String> lunchItems;
    private ArrayList<String> afternoonSnackItems;
    private ArrayList<String> dinnerItems;
    private AdRequest adRequest;
     private AdView adView;
    private int position;

    /**
     * Puts each item on its own line with a "- " prefix and no trailing newline. Example: ["Oats",
     * "Tea"] gives "- Oats\n- Tea"; an empty list gives "".
     */
    private String joinItems(ArrayList<String> dietItems) {
        String items = "";
        for (int i = 0; i < dietItems.size(); i++) {
            if (i == 0) {
                items += "- " + dietItems.get(i);
            } else {
                items += "\n- " + dietItems.get(i);
            }
        }

        return items;

    }

    /**
     * Chooses the list from the checkbox state at call time, so the same code serves the first
     * load and each toggle.
     */
    private void loadDiet() {
        if (vegetarianBox.isChecked()) {
            dietPlans = AppUtils.vegaDietPlans;

        } else {
            dietPlans = AppUtils.dietPlans;
        }

        // If the chosen static list is null or empty, initDietPlans is asked to fill the lists and
        // the choice is made again, because the local reference was read before that call.
        if (dietPlans == null || dietPlans.size() <= 0) {
            AppUtils.initDietPlans(this);
            dietPlans = vegetarianBox.isChecked() ? AppUtils.vegaDietPlans : AppUtils.dietPlans;
        }


        // position must be below the size of the chosen list; it is not checked.
        breakfastItems = dietPlans.get(position).getBreakfast();
        breakfastText.setText(joinItems(breakfastItems));

        secondBreakfastItems = dietPlans.get(position).getSecondBreakfast();

        secondBreakfastText.setText(joinItems(secondBreakfastItems));


        lunchItems = dietPlans.get(position).getLunch();
        lunchText.setText(joinItems(lunchItems));

        afternoonSnackItems = dietPlans.get(position).getAfternoonSnack();
        afternoonSnackText.setText(joinItems(afternoonSnackItems));

        dinnerItems = dietPlans.get(position).getDinner();

        dinnerText.setText(joinItems(dinnerItems));
    }

    private void initViews() {
        breakfastText = (TextView) findViewById(R.id.tvBreakFast);
        secondBreakfastText = (TextView) findViewById(R.id. tvSecondBreakFast);

        lunchText = (TextView) findViewById(R.id.tvLunch);
        afternoonSnackText = (TextView) findViewById(R.id.tvAfternoonSnack);
        dinnerText = (TextView) findViewById(R.id.tvDinner);
        vegetarianBox = (CheckBox) findViewById(R.id.checkboxVegetarian);
        saveButton = (FloatingActionButton) findViewById(R.id.fabSave);
        choiceText = (TextView) findViewById(R.id.tvChoice);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to day 0 when the extra is absent. The title is one-based: position 2 shows
            // the str_day text followed by "3".
            position = extras.getInt("diet_position", 0);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.str_day)+" "+(position + 1));
        getSupportActionBar().setSubtitle(getResources().getString(R.string.diet_plan));


    }

    @Override
    public int getLayoutId() {
        return R.layout.diet_plan_detail;
    }



    public void loadAd() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                final FrameLayout adFrame = (FrameLayout) findViewById(R.id.frame_adview);
                adFrame.setVisibility(View.VISIBLE);
                adFrame.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));

            }
        });
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first, because loadDiet reads the checkbox, text views and position
        // it sets.
        initViews();

        loadDiet();
        loadAd();


        // A CheckBox toggles before its click listener runs, so loadDiet sees the new state.
        vegetarianBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDiet();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks day index position as done, then returns to the previous screen.
                AppUtils.markPlanDone(YogaDietDetailActivity.this, position);
                onBackPressed();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
