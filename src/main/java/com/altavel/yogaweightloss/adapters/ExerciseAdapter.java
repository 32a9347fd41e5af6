/*
 * ListView adapter over three parallel arrays: titles, exercise counts and image resource ids. The
 * row count comes from titles.length, so counts and images must be at least as long. getView
 * reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.altavel.yogaweightloss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;

public class ExerciseAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    private int[] counts;
    private int[] images;

    public ExerciseAdapter(Context context, String[] titles, int[] counts, int[] images) {
        this.context = context;
        this.titles = titles;
        this.counts = counts;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        // There is no backing object per row; rows are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag, so findViewById is skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_exercise, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv1);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.steps = (TextView) convertView.findViewById(R.id.tvSteps);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(titles[i]);
        // Example: counts[i] of 12 shows "Exercises:  12", with two spaces.
        viewHolder.steps.setText("Exercises:  "+counts[i]);
        viewHolder.image.setImageResource(images[i]);

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView steps;
        ImageView image;
    }
}
