/*
 * Lists yoga poses by the names in the nameImagePose string array and opens
 * InstructionDetailPoseActivity for the tapped row. The names are loaded in onCreate and bound to
 * a PosesAdapter in onViewCreated. The row index is the only data handed to the detail screen.
 */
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
import com.altavel.yogaweightloss.activities.InstructionDetailPoseActivity;
import com.altavel.yogaweightloss.adapters.PosesAdapter;

public class PoseInstructionsFragment extends Fragment {

	private String[] imageNames ;
	private PosesAdapter posesAdapter;
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageNames = getActivity().getResources().getStringArray(R.array.nameImagePose);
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
		ListView lvPoses = (ListView) view.findViewById(R.id.lvVideos);
		posesAdapter= new PosesAdapter(getActivity(),imageNames);
		lvPoses.setAdapter(posesAdapter);
		lvPoses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(), InstructionDetailPoseActivity.class);
				// The detail screen gets only the list position under instructions_position, so
				// position 0 refers to the first entry of nameImagePose.
				intent.putExtra("instructions_position", position);
				startActivity(intent);
				// Called right after startActivity so the slide animations apply to this
				// transition.
				getActivity().overridePendingTransition(
						R.anim.anim_slide_in_left,
						R.anim.anim_slide_out_left);
			}

		});
	}
}
