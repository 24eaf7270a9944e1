/*
 * Shows the contact layout inside the activity's fragment container. `newInstance` stores a
 * position in the arguments bundle, and `onCreateView` reads it back before inflating.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sg.R36A.PAMToolsSpain.R;

public class ContactFragment extends Fragment {

	private static final String ARG_POSITION = "position";
	private int position;
	public ContactFragment() {

	}
	
	public static ContactFragment newInstance(int position) {
		
		ContactFragment f = new ContactFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// getArguments() is dereferenced directly, so the fragment must be created through
		// newInstance or given a bundle some other way.
		position = getArguments().getInt(ARG_POSITION);

		View rootView = inflater.inflate(R.layout.contact_fragment, container, false);
		Toolbar tool = (Toolbar)getActivity().findViewById(R.id.toolbar);
		return rootView;
	}
}
