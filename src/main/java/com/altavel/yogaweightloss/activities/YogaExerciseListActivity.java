/*
 * Lists the poses of one workout plan with their durations and starts the workout from a button.
 * The "position" extra picks a plan from AppUtils.readWorkoutPlans, and that plan's items feed a
 * PrepareExerciseAdapter together with the shared AppUtils.poses list. Start opens
 * YogaWorkoutActivity with the same index and closes this screen; for plan indices divisible by
 * three it also shows an interstitial ad.
 */
package com.altavel.yogaweightloss.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.adapters.PrepareExerciseAdapter;
import com.altavel.yogaweightloss.helper.InterstitialAdHelper;
import com.altavel.yogaweightloss.model.PlanItem;
import com.altavel.yogaweightloss.utils.AppUtils;

import java.util.ArrayList;

public class YogaExerciseListActivity extends BaseToolbarActivity {
    private RecyclerView recyclerView;
    private PrepareExerciseAdapter adapter;
    private LinearLayout startButton;
    private ImageView workoutImage;
    private TextView workoutCount;
    private int position = 0;
    /**
     * Created in onCreate after setupList. The start button reads it only at click time, so it is
     * set by then.
     */
    private InterstitialAdHelper interstitialAd = null;

    private void initViews() {
        workoutCount = (TextView) findViewById(R.id.tv_workouts);
        startButton = (LinearLayout) findViewById(R.id.btStart);
        workoutImage = (ImageView) findViewById(R.id.image_workout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void setupList() {

        int imageResId = AppUtils.getPlanImageResId();
        // -1 means there is no plan image, and the layout's own image is kept.
        if (imageResId != -1) {
            workoutImage.setImageResource(imageResId);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt without a default returns 0 when the key is missing.
            position = extras.getInt("position");
        }

        // The plans are read again on every call, and position must be a valid index into them.
        ArrayList<PlanItem> items = AppUtils.readWorkoutPlans(this).get(position).getItems();
        workoutCount.setText(String.valueOf(items.size()));


        adapter = new PrepareExerciseAdapter(this, AppUtils.poses, items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YogaExerciseListActivity.this, YogaWorkoutActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means Back from the workout does not return to this list.
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // Example: plans 0, 3 and 6 show the ad; plans 1 and 4 do not.
                if (interstitialAd != null && position % 3 == 0)
                    interstitialAd.show();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.exercise_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar title comes from AppUtils.getPlanTitle, not from the plan chosen by the
        // extra.
        getSupportActionBar().setTitle(AppUtils.getPlanTitle(this));
        initViews();
        setupList();

        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdHelper(YogaExerciseListActivity.this);
        }
    }
}
