/*
 * Shows one picture in a view built in code rather than in the layout. A GestureImageView gets the
 * drawable named by the tool7_img_graphic string and wrap-content layout parameters, and is
 * appended to the linearLayoutPC container of the inflated page.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.polites.android.GestureImageView;
import com.sg.R36A.PAMToolsSpain.R;

public class Tool7Graphic extends Fragment {

    private int position;
    private static final String ARG_POSITION = "position";

    public static Tool7Graphic newInstance(int position){

        Tool7Graphic fragment = new Tool7Graphic();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        position = getArguments().getInt(ARG_POSITION);

        View view = inflater.inflate(R.layout.page_tool_7_graphic, container, false);

        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        LinearLayout.LayoutParams linearlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        GestureImageView gestureImage = new GestureImageView(view.getContext());

        String imgName = view.getContext().getString(R.string.tool7_img_graphic);
        // The string holds a drawable name that is turned into an id at runtime; getIdentifier
        // returns 0 when no such drawable exists in the package.
        gestureImage.setImageResource(view.getResources().getIdentifier(imgName, "drawable", view.getContext().getPackageName()));

        gestureImage.setLayoutParams(linearlayoutParams);

        ViewGroup group = (ViewGroup) view.findViewById(R.id.linearLayoutPC);
        // linearLayoutPC must exist in page_tool_7_graphic; otherwise findViewById returns null
        // and addView throws.
        group.addView(gestureImage);

        return view;
    }
}
