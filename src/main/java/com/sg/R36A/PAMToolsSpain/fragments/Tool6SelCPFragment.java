/*
 * Lets the user pick one of two correspondence labels for a rack, type and submodel already
 * chosen, then opens the result page. A factory packs those choices into the fragment's arguments.
 * onCreateView copies them into fields and wires both image buttons to one listener. The listener
 * passes the label for the tapped button to Tool_selCP, which hands the fields and the label to
 * Tool6ResultFragment, records a navigation entry and swaps the new page in with a back-stack
 * entry.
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

public class Tool6SelCPFragment extends Fragment {

    private int position;
    /**
     * Argument keys shared by the factories and onCreateView; if a key changes in one place but
     * not the other, that value falls back to its default when read.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_TYPE = "type";
    private static final String ARG_SUBMODEL = "submodel";
    private static final String ARG_EQ = "existQ";
    private static final String ARG_Q = "valueQ";
    private static final String ARG_RACK = "rack";
    List<String> listSpectrum = new ArrayList<String>();
    /**
     * These stay null unless the matching argument is present and non-empty, because onCreateView
     * skips the assignment otherwise.
     */
    String type, submodel, rack;
    boolean existQ;
    /**
     * Read from the arguments; it is 100 when the key is absent, as after newInstance(int).
     */
    float valueQ;

    /**
     * Stores only the position, so the page then runs with existQ false, valueQ 100 and null rack,
     * type and submodel.
     */
    public static Tool6SelCPFragment newInstance(int position){

        Tool6SelCPFragment fragment = new Tool6SelCPFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }

    public static Tool6SelCPFragment newInstance_selCP(int position, String rack, String type, String submodel,
                                                     boolean existQ, float valQ) {

        Tool6SelCPFragment fragment = new Tool6SelCPFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_RACK, rack);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_SUBMODEL, submodel);
        args.putBoolean(ARG_EQ, existQ);
        args.putFloat(ARG_Q, valQ);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is non-null only when the fragment was built through one of the
        // factories; after a bare constructor call this line throws.
        position = getArguments().getInt(ARG_POSITION);
        // The defaults here (false and 100) apply when the fragment came from the position-only
        // factory.
        existQ = getArguments().getBoolean(ARG_EQ, false);
        valueQ = getArguments().getFloat(ARG_Q, 100);

        if (getArguments().getString(ARG_TYPE) != null && !getArguments().getString(ARG_TYPE).isEmpty()) {
            type = getArguments().getString(ARG_TYPE);
        }

        if (getArguments().getString(ARG_SUBMODEL) != null && !getArguments().getString(ARG_SUBMODEL).isEmpty()) {
            submodel = getArguments().getString(ARG_SUBMODEL);
        }

        if (getArguments().getString(ARG_RACK) != null && !getArguments().getString(ARG_RACK).isEmpty()) {
            rack = getArguments().getString(ARG_RACK);
        }

        View view = inflater.inflate(R.layout.page_tool_6_sel_cp, container, false);

        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        ImageButton imageButtonLoad = (ImageButton) view.findViewById(R.id.buttonCPLoad);
        // Both buttons share onClickListener, which tells them apart by view id.
        imageButtonLoad.setOnClickListener(onClickListener);

        ImageButton imageButtonRunoff = (ImageButton) view.findViewById(R.id.buttonCPrunoff);
        imageButtonRunoff.setOnClickListener(onClickListener);

        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.buttonCPLoad:
                    Tool_selCP("EN CARGA");
                    break;

                case R.id.buttonCPrunoff:
                    Tool_selCP("EN ESCORRENTIA");
                    break;

                default:break;

            }
        }
    };

    /**
     * Called from the listener with the tapped button's label. The result fragment always gets
     * position 6 plus the values read in onCreateView, so onCreateView must have run before this
     * is called.
     */
    public void Tool_selCP(String correspondence) {

        Fragment fragment;
        if (position != 6) {
            fragment = Tool6ResultFragment.newInstance_selCP(6, rack, type, submodel, existQ, valueQ, correspondence);
        } else {
            fragment = Tool6ResultFragment.newInstance_selCP(6, rack, type, submodel, existQ, valueQ, correspondence);
        }

        // The "tool6_result" entry is added to the saved navigation before the transaction is
        // committed.
        SaveDataClass.getInstance(this.getContext()).addNavigation("tool6_result");

        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container,fragment);
        // The back-stack entry lets Back return to this selection page instead of leaving the
        // container empty.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
