/*
 * ListView adapter that shows one title per entry of titles, with the row count taken from its
 * length. Rows are recycled through a ViewHolder kept in the view's tag.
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

public class VideosAdapter extends BaseAdapter{
    private Context context;
    private String[] titles;

    public VideosAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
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
        // Looks up the views only when a row is first inflated; recycled rows reuse the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_videos, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imagItem);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the title is set here; the thumbnail keeps whatever the row layout gives it.
        viewHolder.title.setText(titles[i]);


        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView thumbnail;
    }
}
