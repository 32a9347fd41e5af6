/*
 * ListView adapter for poses: the row count comes from poseNames.length, each name comes from
 * AppUtils.poses.get(i) and each picture is looked up by the drawable name poseNames[i].
 * AppUtils.poses must therefore have at least as many entries, lined up by index.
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
import com.altavel.yogaweightloss.utils.AppUtils;

public class PosesAdapter extends BaseAdapter {
    private Context context;
    private String[] poseNames;

    public PosesAdapter(Context context,String[] poseNames) {
        this.context = context;
        this.poseNames = poseNames;
    }

    @Override
    public int getCount() {
        return poseNames.length;
    }

    @Override
    public Object getItem(int i) {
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
        // Inflates and caches the views on first use; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_poses_exercise, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv1);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(AppUtils.poses.get(i).getName());
        // The drawable id is resolved by name on every bind; a name with no matching drawable
        // gives 0.
        viewHolder.image.setImageResource(context.getResources().getIdentifier(poseNames[i], "drawable", context.getPackageName()));

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView image;
    }
}
