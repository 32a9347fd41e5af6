/*
 * RecyclerView adapter for diet days, backed by two parallel arrays: days gives the number shown
 * on row i and completed says whether its done icon shows. The row count comes from days.length,
 * so completed must be at least as long. Tapping a row opens YogaDietDetailActivity with the row
 * index as "diet_position".
 */
package com.altavel.yogaweightloss.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavel.yogaweightloss.MainActivity;
import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.activities.YogaDietDetailActivity;

public class DietPlanAdapter extends RecyclerView.Adapter {
    private Context context;
    private int[] days;
    /**
     * completed[i] marks row i as done.
     */
    private boolean[]completed;

    public DietPlanAdapter(Context context, int[] days, boolean[] completed) {
       this.context = context;
        this.days = days;
        this.completed = completed;
    }

    @Override
    public int getItemCount() {
        return days.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_diet_plan, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindHolder(final ViewHolder holder, int position) {

        // Reads the arrays at holder.getAdapterPosition(), which the click listener also reads
        // again when tapped.
        if (completed[holder.getAdapterPosition()]){
            holder.completeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.completeIcon.setVisibility(View.GONE);
        }

        // Example: if days[2] is 3, the row shows the str_day text followed by " 3".
        holder.day.setText(context.getResources().getString(R.string.str_day)+" "+days[holder.getAdapterPosition()]);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, YogaDietDetailActivity.class);
                // Passes the row index, not the days value; the detail screen uses it as a list
                // index and shows index + 1 as the day.
                intent.putExtra("diet_position", holder.getAdapterPosition());
                // The transition call below casts context to MainActivity, so this adapter must be
                // created with that activity.
                context.startActivity(intent);
                ((MainActivity) context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Keeps the row's root view so the click listener can be attached to the whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView day;
        private View view;
        ImageView completeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            day = (TextView) itemView.findViewById(R.id.tvDay);
            completeIcon = (ImageView)itemView.findViewById(R.id.iv_complete);
        }
    }
}
