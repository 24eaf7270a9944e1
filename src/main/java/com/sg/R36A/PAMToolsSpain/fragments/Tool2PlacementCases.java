/*
 * Shows one full image whose drawable is chosen by name: the string resource tool2_img_pc holds a
 * drawable name, which is resolved to a resource id at runtime and set on the image view.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sg.R36A.PAMToolsSpain.R;

public class Tool2PlacementCases extends Fragment {
    private static final String ARG_POSITION = "position";
    private int position;

    /**
     * Stores position in the argument bundle that onCreateView reads back.
     */
    public static Tool2PlacementCases newInstance(int position) {
        Tool2PlacementCases f = new Tool2PlacementCases();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        View myView = inflater.inflate(R.layout.page_tool_2_placementcases, container, false);
        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = (ImageView)myView.findViewById(R.id.image);
        String pc_lang = myView.getContext().getString(R.string.tool2_img_pc);
        // getIdentifier returns 0 when no drawable has that name, and ContextCompat.getDrawable
        // then throws Resources.NotFoundException. So each translation of tool2_img_pc must name
        // an existing drawable.
        int pc_resID = myView.getResources().getIdentifier(pc_lang, "drawable", myView.getContext().getPackageName());
        imageView.setImageDrawable(ContextCompat.getDrawable(myView.getContext(), pc_resID));       //según el idioma elijo una imagen distinta
        return myView;

    }
}
