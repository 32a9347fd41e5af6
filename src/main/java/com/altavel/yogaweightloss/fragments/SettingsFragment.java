/*
 * Shows the settings screen: the current rest time, a picker to change it, and rows that call
 * AppUtils to send feedback or open the Play Store. The rest time lives in the static
 * Constants.restTimeMillis. onDurationSelected writes it there and to default SharedPreferences
 * under restime_duration, and updateRestTimeText decodes it for display. onCreate must run before
 * the picker is shown, because it creates the DialogManager that showDurationPicker uses.
 */
package com.altavel.yogaweightloss.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;
import com.altavel.yogaweightloss.view.DurationSelectedListener;

public class SettingsFragment extends Fragment {
    private View rootView;
    private DialogManager dialogHelper = null;
    private TextView restTimeText;

    /**
     * Update the rest time value layout
     */
    private void updateRestTimeText() {
        // This reverses the encoding in onDurationSelected using integer division, e.g. a
        // restTimeMillis of 31000 gives (31000 − 1000) / 1000 = 30 s.
        int time = ((Constants.restTimeMillis - 1000) / 1000);

        restTimeText.setText(String.valueOf(time) + " s");
    }

    /**
     * Shows the picker to let the user select the rest time duration
     */
    public void showDurationPicker() {

        // The chosen index arrives through DurationSelectedListener; the DialogListener only
        // handles dismissal on cancel, since confirm does nothing.
        dialogHelper.showRestTimePicker(4, new DurationSelectedListener() {
            @Override
            public void onDurationSelected(int position) {
                // Writes the index to the static DialogManager.selectedIndex, which holds it
                // beyond this fragment and dialog.
                DialogManager.selectedIndex = position;
                // The picker position becomes (position × 10 + 10) seconds, stored as
                // milliseconds plus 1000, e.g. 0 → 11000 (10 s) and 2 → 31000 (30 s).
                Constants.restTimeMillis = ((position * 10) + 10)
                        * 1000 + 1000;

                // The stored value is the encoded milliseconds rather than the picker index, e.g.
                // 31000 for index 2.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(getActivity()).edit();
                editor.putInt("restime_duration", Constants.restTimeMillis);
                // apply writes to disk asynchronously; the static field is already updated, so the
                // text refresh below does not depend on it.
                editor.apply();
                // Called after the static field changes, since updateRestTimeText reads
                // Constants.restTimeMillis and not the position.
                updateRestTimeText();
            }
        }, new DialogManager.DialogListener() {

            @Override
            public void onConfirm() {
                //Nothing to do here
            }

            @Override
            public void onCancel() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the activity as context; showDurationPicker relies on it being non-null.
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getActivity());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.settings_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up on rootView, the same view passed in as view, because onCreateView
        // returned it.
        RelativeLayout setDuration = (RelativeLayout) rootView
                .findViewById(R.id.setDuration);
        RelativeLayout rateApp = (RelativeLayout) rootView
                .findViewById(R.id.btRate);
        RelativeLayout feedback = (RelativeLayout) rootView
                .findViewById(R.id.btFeedback);
        restTimeText = (TextView) rootView.findViewById(R.id.tvCurrentRestTime);
        // Shows the current value as soon as the view exists, before the picker is ever opened.
        updateRestTimeText();
        feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.sendFeedback(getActivity());
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.openPlayStore(getActivity());
            }
        });

        setDuration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDurationPicker();
            }
        });

    }
}
