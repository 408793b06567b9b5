/*
 * Displays a fixed about screen: on view creation it hides the static liSpinner view held by
 * MainActivityOld, then inflates about_wsms_fragment and returns it.
 */
package com.calnevia.mywalton.wlocator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.wlocator.MainActivityOld;

/**
 * About WSMS fragment
 *
 */
public class AboutWSMSFragment extends Fragment {

	public AboutWSMSFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		MainActivityOld.liSpinner.setVisibility(View.GONE);
		// Passing false leaves attaching the view to the container to the fragment manager.
		View rootView = inflater.inflate(R.layout.about_wsms_fragment, container, false);
		return rootView;
	}

}
