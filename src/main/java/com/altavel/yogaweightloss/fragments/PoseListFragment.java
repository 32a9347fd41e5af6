package com.altavel.yogaweightloss.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.activities.YogaExerciseListActivity;
import com.altavel.yogaweightloss.adapters.ExerciseAdapter;
import com.altavel.yogaweightloss.utils.AppUtils;

/*
 * Description:
    This fragment shows the list of workout plans.
 */
public class PoseListFragment extends Fragment {
	private String[] planNames;
	/**
	 * exerciseCounts and planImages are matched by index with the strings in str_arr_list_poses, so
	 * adding or reordering a plan means changing all three in the same way.
	 */
	private int[] exerciseCounts = { 5, 6, 6, 5, 7, 6, 5, 6};
	private int[] planImages = { R.drawable.yo_02, R.drawable.yo_06, R.drawable.yo_04, R.drawable.yo_50,
			R.drawable.yo_21, R.drawable.yo_12, R.drawable.yo_01,
			R.drawable.yo_05 };

	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		planNames = getResources().getStringArray(R.array.str_arr_list_poses);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.list_yoga_poses, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listPoses = (ListView) view.findViewById(R.id.listPoses);
		listPoses.setAdapter(new ExerciseAdapter(getActivity(), planNames,
				exerciseCounts, planImages));
		listPoses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Row position is offset by 101, e.g. the first row (position 0) sets planId to
				// 101.
				AppUtils.planId = position + 100 + 1;
				Intent intent = new Intent(getActivity(),
						YogaExerciseListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
				// This is called after startActivity so the slide animation applies to the screen
				// just opened.
				getActivity().overridePendingTransition(
						R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
			}

		});
	}

}
