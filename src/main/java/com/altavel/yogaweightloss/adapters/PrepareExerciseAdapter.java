package com.altavel.yogaweightloss.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.activities.InstructionDetailPoseActivity;
import com.altavel.yogaweightloss.model.PlanItem;
import com.altavel.yogaweightloss.model.Pose;

import java.util.List;

/**
 * One row per PlanItem in items. Each item's poseId indexes both poses and the
 * nameImagePose array, so both must cover every pose id the plan uses.
 */
public class PrepareExerciseAdapter extends RecyclerView.Adapter {
    private List<Pose> poses;
    private List<PlanItem> items;
    private Context context;
    private String[] imageNames;

    public PrepareExerciseAdapter(Context context, List<Pose> poses, List<PlanItem> items) {
        this.poses = poses;
        this.items = items;
        this.context = context;
        // Image names are read once here rather than on every bind.
        imageNames = context.getResources().getStringArray(R.array.nameImagePose);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_prepare_exersices, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        // Example: a PlanItem with poseId 4 and time 30 shows the name of poses.get(4), the
        // text "30 s", and the drawable named by imageNames[4].
        final int poseId = items.get(position).getPoseId();
        Pose pose = poses.get(poseId);
        holder.title.setText(pose.getName());
        holder.time.setText( String.valueOf(items.get(position).getTime())+" s");
        holder.image.setImageResource(context.getResources().getIdentifier(imageNames[poseId], "drawable", context.getPackageName()));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InstructionDetailPoseActivity.class);
                // The pose id is passed, not the row position, because the detail screen indexes
                // AppUtils.poses with it. This matches only when poses is that same list, as
                // YogaExerciseListActivity passes.
                intent.putExtra("instructions_position", poseId);
                // The cast below requires an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public ImageView image;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            time = (TextView) itemView.findViewById(R.id.time);
            image = (ImageView) itemView.findViewById(R.id.viewGif);
            this.view = itemView;
        }
    }
}
