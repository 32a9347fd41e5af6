/*
 * Lists yoga videos by title and opens the matching link in whatever app handles ACTION_VIEW for
 * it. Titles come from list_yoga_video and links from link_videos, both loaded in onCreate and
 * matched by index, so a tap on row n opens link n. Each tap first checks the active network
 * through ConnectivityManager. When there is no connection, a custom dialog is shown instead of
 * opening the link.
 */
package com.altavel.yogaweightloss.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.adapters.VideosAdapter;

public class VideoListFragment extends Fragment {
    View rootView;
    private VideosAdapter videoAdapter;


    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A missing active network counts as disconnected; the result is also stored in the
        // connected field.
        connected = networkInfo != null && networkInfo.isConnected();
        return connected;
    }

    public void showNoConnectionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // Has to come before setContentView, because a Dialog only accepts window feature requests
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connect_internet_dialog);
        // Tapping btTry only closes the dialog; it does not retry opening the video.
        TextView btOk = (TextView) dialog.findViewById(R.id.btTry);
        btOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private String[] videoTitles;
    private String[] videoLinks;

    private Boolean connected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoTitles = getActivity().getResources().getStringArray(
                R.array.list_yoga_video);

        videoLinks = getActivity().getResources().getStringArray(
                R.array.link_videos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvVideos = (ListView) view.findViewById(R.id.lvVideos);
        videoAdapter = new VideosAdapter(getActivity(), videoTitles);
        lvVideos.setAdapter(videoAdapter);
        lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                connected = isConnected();
                if (!connected) {
                    showNoConnectionDialog();
                } else {
                    // The row position indexes link_videos directly, so position 0 opens the first
                    // link.
                    Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLinks[position]));
                    startActivity(openLink);
                }
                // Runs on both branches, so the slide animation is requested even when only the
                // dialog was shown.
                getActivity().overridePendingTransition(
                        R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }

        });
    }
}
