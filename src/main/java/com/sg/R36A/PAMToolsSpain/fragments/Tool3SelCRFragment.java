/*
 * Offers two choices, a pipe in a network or a pipeline only, and opens the main tool-3 screen
 * with the chosen one plus the range code gt. gt comes from the arguments and is set only when
 * non-empty. So newInstance, which stores an empty string, leaves gt null, while newInstance_selGT
 * passes a range on. A click maps the button id to a fixed code string, and Tool_selCR records the
 * navigation step and replaces the current fragment.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.util.ArrayList;
import java.util.List;

public class Tool3SelCRFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_GT = "gt";

    private int position;
    String gt;
    List<String> listSpectrum = new ArrayList<>();

    public static Tool3SelCRFragment newInstance(int position) {
        Tool3SelCRFragment f = new Tool3SelCRFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_GT, "");
        f.setArguments(b);
        return f;
    }

    /**
     * Works like newInstance but also carries a range code, which is forwarded to
     * MainTool3Fragment.
     */
    public static Tool3SelCRFragment newInstance_selGT(int position, String gt) {
        Tool3SelCRFragment f = new Tool3SelCRFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_GT, gt);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        if( (getArguments().getString(ARG_GT)!=null) && !getArguments().getString(ARG_GT).isEmpty()) gt = getArguments().getString(ARG_GT);

        View view = inflater.inflate(R.layout.page_tool_3_sel_cr, container, false);
        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        ImageButton buttonPipeInNetwork = (ImageButton) view.findViewById(R.id.buttonPipeInNetwork);
        ImageButton buttonOnlyPipeline = (ImageButton) view.findViewById(R.id.buttonOnlyPipeline);
        buttonPipeInNetwork.setOnClickListener(onClickListener);
        buttonOnlyPipeline.setOnClickListener(onClickListener);

        return view;
    }

    /**
     * Chooses by view id rather than by tag; a click from any other view does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonPipeInNetwork:
                    Tool_selCR("PIPEINETWORK");
                    break;
                case R.id.buttonOnlyPipeline:
                    Tool_selCR("ONLYPIPELINE");
                    break;
            }
        }
    };

    public void Tool_selCR(String cr){
        // The new MainTool3Fragment always gets position 3, this fragment's gt (which may be null)
        // and the chosen cr, whatever position this fragment holds.
        Fragment fragment;
        if(position==3) {
            fragment = MainTool3Fragment.newInstance_selGT(3, gt, cr);
        }else{
            fragment = MainTool3Fragment.newInstance_selGT(3, gt, cr);
        }

        // Records a tool3 navigation step before the screen changes.
        SaveDataClass.getInstance(getContext()).addNavigation("tool3");

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Putting the transaction on the back stack means Back returns to this choice screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }



}
