/*
 * Builds the app's home screen. onCreate first fills the shared static state. The poses come from
 * the bundled database into AppUtils.poses, and the voice switches and rest time come from default
 * preferences into AppUtils and Constants. DialogManager.selectedIndex is then derived from the
 * rest time. Only after that does it create the five section fragments, hang them on a ViewPager
 * through an inline FragmentPagerAdapter and link the tabs to the pager, so every section starts
 * with that state in place. Back never closes the screen directly; it always goes through the
 * rating dialog.
 */
package com.altavel.yogaweightloss;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.altavel.yogaweightloss.database.DataAdapter;
import com.altavel.yogaweightloss.fragments.DietFragment;
import com.altavel.yogaweightloss.fragments.PoseInstructionsFragment;
import com.altavel.yogaweightloss.fragments.PoseListFragment;
import com.altavel.yogaweightloss.fragments.SettingsFragment;
import com.altavel.yogaweightloss.fragments.VideoListFragment;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;

/**
 * The launcher: loads the poses and the saved settings, then shows the five sections as tabs.
 * Back asks the user to rate the app before it closes.
 */
public class MainActivity extends AppCompatActivity {

    private void loadPoses() {
        // Each start reads the poses afresh and replaces whatever list AppUtils.poses held,
        // closing the helper once they are read.
        DataAdapter dataAdapter = new DataAdapter(this);
        dataAdapter.createDatabase();
        dataAdapter.openDatabase();
        AppUtils.poses = dataAdapter.getPoses();
        dataAdapter.close();
    }

    private void restoreSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each read falls back to the field's present value, so a key that was never saved leaves
        // that static as it is rather than resetting it to false.
        AppUtils.exerciseVoice = prefs.getBoolean("tts_exercise_voice", AppUtils.exerciseVoice);
        AppUtils.countdownVoice = prefs.getBoolean("tts_countdown_voice", AppUtils.countdownVoice);
        AppUtils.whistleVoice = prefs.getBoolean("tts_whistle_voice", AppUtils.whistleVoice);
        // SettingsFragment saves the picker's index i as (i * 10 + 10) * 1000 + 1000.
        Constants.restTimeMillis = prefs.getInt("restime_duration", Constants.restTimeMillis);
        // Inverts that formula back to the picker's index: 41000 gives (41000 - 1000) / 1000 = 40,
        // then (40 - 10) / 10 = 3, and 11000 gives index 0. Integer division drops any remainder.
        DialogManager.selectedIndex = ((Constants.restTimeMillis - 1000) / 1000 - 10) / 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Order matters here: the poses and settings are filled before any fragment exists, so the
        // sections can read them as they are created below.
        loadPoses();
        restoreSettings();

        // The adapter hands out these same instances. The titles array must list the sections in
        // this order and hold at least five entries, or getPageTitle fails for the later
        // positions.
        final Fragment[] sections = {new PoseListFragment(), new PoseInstructionsFragment(),
                new VideoListFragment(), new DietFragment(), new SettingsFragment()};
        final String[] titles = getResources().getStringArray(R.array.main_sections);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return sections[position];
            }

            @Override
            public int getCount() {
                return sections.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onBackPressed() {
        final DialogManager rateDialog = new DialogManager(this);
        // Confirming opens the store and leaves the activity running. Only cancelling dismisses
        // the dialog and finishes, and super.onBackPressed is never called.
        rateDialog.showDialog(2, new DialogManager.DialogListener() {
            @Override
            public void onConfirm() {
                AppUtils.openPlayStore(MainActivity.this);
            }

            @Override
            public void onCancel() {
                rateDialog.dismiss();
                finish();
            }
        }, getResources().getString(R.string.rate_app_description));
    }
}
