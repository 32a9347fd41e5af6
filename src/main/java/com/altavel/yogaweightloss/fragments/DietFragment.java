/*
 * Shows a 30-day diet plan as a vertical list built by DietPlanAdapter from day numbers 1 to 30
 * and a per-day completion array read through AppUtils.getPlanStatuses. onCreate fills the day
 * numbers and reads the statuses, and onViewCreated binds a first adapter. onResume rebuilds the
 * adapter, so statuses changed elsewhere show on return. The options menu has a reset entry; once
 * the user confirms in a DialogManager dialog, the stored statuses are reset and the list is
 * rebuilt.
 */
package com.altavel.yogaweightloss.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.adapters.DietPlanAdapter;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.utils.AppUtils;

public class DietFragment extends Fragment {
    private RecyclerView recyclerView;
    private DietPlanAdapter dietAdapter;
    private int[] dayNumbers;
    private boolean[] completedDays;
    private View rootView;
    private DialogManager dialogHelper = null;

    /**
     * Refreshes the diet plans
     */
    private void refreshList() {
        // Re-reads the statuses on every call, then builds a fresh adapter with them instead of
        // updating the old one.
        completedDays = AppUtils.getPlanStatuses(getActivity());
        //Initialize the adapter
        dietAdapter = new DietPlanAdapter(getActivity(), dayNumbers, completedDays);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dietAdapter);
        dietAdapter.notifyDataSetChanged();
    }

    public void showResetConfirmation() {
        dialogHelper.showDialog(1, new DialogManager.DialogListener() {
            @Override
            public void onConfirm() {
                // Resets the stored statuses before refreshList so that its re-read picks up the
                // reset values.
                AppUtils.resetPlanStatuses(getActivity());
                //refresh
                refreshList();
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (dialogHelper != null) {
                    dialogHelper.dismiss();
                }
            }
        },getResources().getString(R.string.reset_completed_day_diet));

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day numbers are 1-based: index 0 holds 1 and index 29 holds 30.
        dayNumbers = new int[30];
        for (int i = 0; i < dayNumbers.length; i++) {
            dayNumbers[i] = i + 1;
        }
        completedDays = AppUtils.getPlanStatuses(getActivity());
        // Built once with the activity as context; the reset dialog's confirm and cancel paths
        // both use it to dismiss.
        if (dialogHelper == null) {
            dialogHelper = new DialogManager(getActivity());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu before inflating menu_reset, so earlier entries are not
        // kept alongside it.
        menu.clear();
        inflater.inflate(R.menu.menu_reset, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.diet_fragment, container, false);
        // Without this call the framework would not route onCreateOptionsMenu and
        // onOptionsItemSelected to this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only resetData is handled here; any other item goes to the superclass and its result is
        // returned.
        if (item.getItemId() == R.id.resetData) {
            showResetConfirmation();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so recyclerView is set; it replaces the adapter bound there
        // with one built from freshly read statuses.
        refreshList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Initialize the recycler view

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        dietAdapter = new DietPlanAdapter(getActivity(), dayNumbers, completedDays);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(dietAdapter);
    }

}
