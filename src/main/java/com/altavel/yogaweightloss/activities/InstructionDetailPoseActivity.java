/*
 * Shows one yoga pose at a time, with its title, picture and description, and lets the user step
 * back and forth through all poses with previous and next buttons. onCreate binds the views, reads
 * the starting index from the "instructions_position" extra and renders it. Every page change
 * moves position, then calls showPose and updatePlayMenu. Pose text and video URLs come from the
 * shared AppUtils.poses list and pictures from the nameImagePose array; both are read at the same
 * index, so entry i of each must describe the same pose. A banner ad is loaded once and paused,
 * resumed and destroyed with the activity.
 */
package com.altavel.yogaweightloss.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.utils.AppUtils;

public class InstructionDetailPoseActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * Drawable resource names from the nameImagePose array. Its length sets the page count, and
     * entry i must name the picture for AppUtils.poses entry i.
     */
    private String[] imageNames;
    private TextView currentPageText;
    private TextView totalPagesText;
    private TextView descriptionText;
    private ImageView poseImage;
    private LinearLayout previousButton;
    private LinearLayout nextButton;
    /**
     * Zero-based index of the pose on screen, shared by showPose, updatePlayMenu and the click
     * handlers.
     */
    private int position = 0;
    private int totalPages;
    private String videoUrl = "";
    private Boolean connected = false;
    /**
     * Kept from onCreateOptionsMenu so the play item can be toggled later. It stays null until the
     * menu is created, which is why every use checks it first.
     */
    private Menu menu;
    private AdRequest adRequest;
    private AdView adView;

    private void initViews() {
        poseImage = (ImageView) findViewById(R.id.imgPoses);
        descriptionText = (TextView) findViewById(R.id.tvDiscription);
        currentPageText = (TextView) findViewById(R.id.tvCurrentGym);
        totalPagesText = (TextView) findViewById(R.id.tvTotalGym);
        previousButton = (LinearLayout) findViewById(R.id.btPreviousPage);
        nextButton = (LinearLayout) findViewById(R.id.btNextPage);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        imageNames = getResources().getStringArray(R.array.nameImagePose);
    }

    /**
     * Shows the play item only when the current pose has a non-empty video URL. It runs from
     * onCreateOptionsMenu and after each page change, so the item follows the pose on screen.
     */
    private void updatePlayMenu() {
        videoUrl = AppUtils.poses.get(position).getVideo();

        if (videoUrl == null || videoUrl.equals("")) {


            if (menu != null && menu.findItem(R.id.play) != null) {
                menu.findItem(R.id.play).setVisible(false);


            }
        } else {
            if (menu != null && menu.findItem(R.id.play) != null) {

                menu.findItem(R.id.play).setVisible(true);

            }
        }
    }

    private void setupPage() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to the first pose when the extra is absent. The value is not
            // range-checked, so the caller must pass an index below the page count.
            position = extras.getInt("instructions_position", 0);
        }
        totalPages = imageNames.length;

        if (totalPagesText != null)
            totalPagesText.setText("" + totalPages);
        // Hides previous on the first page and next on the last; with a single pose both are
        // hidden. Example: with 10 poses and position 9, only next is hidden.
        if (position == 0)
            previousButton.setVisibility(View.INVISIBLE);
        if (position == totalPages - 1)
            nextButton.setVisibility(View.INVISIBLE);


        showPose();
    }

    private void showPose() {
        getSupportActionBar().setTitle(AppUtils.poses.get(position).getName());
        // getIdentifier looks up the drawable id from its name at run time and returns 0 when no
        // drawable has that name.
        poseImage.setImageResource(getResources().getIdentifier(imageNames[position], "drawable", getPackageName()));
        // The counter is one-based: position 3 shows "4".
        currentPageText.setText("" + (position + 1));
        descriptionText.setText(AppUtils.poses.get(position).getDescription());
    }

    @Override
    public int getLayoutId() {
        return R.layout.poses_instruction_detail;
    }

    /**
     * Also stores the result in the connected field. A null active network counts as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        connected = networkInfo != null && networkInfo.isConnected();

        return connected;
    }

    /**
     * Shows a title-less dialog whose btTry view only closes it; playback is not retried.
     */
    public void showNoInternetDialog() {
        final Dialog dialog = new Dialog(InstructionDetailPoseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.connect_internet_dialog);


        TextView textDialogOK = (TextView) dialog.findViewById(R.id.btTry);
        textDialogOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();


    }

    /**
     * The ad frame is shown and slid in from the bottom only once onAdLoaded fires, so a request
     * that never loads leaves the frame as the layout defines it.
     */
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
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btNextPage:
                // Example: with totalPages 5 and position 3, the check 4 < 5 passes and the page
                // advances. Because 4 is the last index, next is hidden. Previous is always shown,
                // since any page after the first has one before it.
                if (position + 1 < totalPages) {

                    previousButton.setVisibility(View.VISIBLE);
                    if (position + 1 == totalPages - 1) {
                        nextButton.setVisibility(View.INVISIBLE);
                    }
                    position++;
                    showPose();
                    updatePlayMenu();

                }

                break;

            case R.id.btPreviousPage:
                // Mirrors the next case. Example: from position 1 the page moves to 0 and previous
                // is hidden; from position 3 it stays visible.
                if (position - 1 >= 0) {

                    nextButton.setVisibility(View.VISIBLE);
                    if (position - 1 == 0) {

                        previousButton.setVisibility(View.INVISIBLE);
                    } else {
                        previousButton.setVisibility(View.VISIBLE);
                    }

                    position--;
                    showPose();
                    updatePlayMenu();


                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: setupPage reads imageNames and the buttons, which initViews sets up.
        initViews();
        setupPage();
        loadAd();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video, menu);
        this.menu = menu;
        // The menu exists only after onCreate, so the play item's state for the starting pose is
        // first set here.
        updatePlayMenu();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.play) {
            // Connectivity is checked on every tap. When offline, only the dialog is shown.
            connected = isNetworkConnected();
            if (!connected) {
                showNoInternetDialog();
            } else {
                String url = AppUtils.poses.get(position).getVideo();
                if (url == null || url.equals("")) {

                    // If the pose has no URL, the item is hidden instead of opening anything.
                    menu.findItem(R.id.play).setVisible(false);
                } else {
                    Uri uri = Uri.parse(AppUtils.poses.get(position).getVideo());
                    // ACTION_VIEW lets the system pick an app that can handle the URL.
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(webIntent);

                }
            }
            return true;
        } else {
            // Any item other than play goes to the superclass handling.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            // Pauses the ad while the activity is out of the foreground; onResume restarts it.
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
