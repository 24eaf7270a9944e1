/*
 * Shows a choice between two image buttons. A tap turns the button into a fixed code string and
 * sends it to Tool_selGT. Tool_selGT logs the choice to analytics, adds "tool3" to the saved
 * navigation history, and swaps MainTool3Fragment into the fragment container on the back stack.
 * The only other value passed forward is cr, read from the fragment arguments in onCreateView.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.util.ArrayList;
import java.util.List;

public class Tool3SelGTFragment extends Fragment {
    /**
     * The factories write the arguments Bundle under these keys and onCreateView reads it back, so
     * the keys on both sides must match.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_CR = "cr";
    private int position;
    String cr;
    List<String> listSpectrum = new ArrayList<>();
    /**
     * Stores an empty cr, which onCreateView treats as absent, so cr stays null and null is what
     * gets passed on.
     */
    public static Tool3SelGTFragment newInstance(int position) {
        Tool3SelGTFragment f = new Tool3SelGTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_CR, "");
        f.setArguments(b);
        return f;
    }
    public static Tool3SelGTFragment newInstance_selCR(int position, String cr) {
        Tool3SelGTFragment f = new Tool3SelGTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_CR, cr);
        f.setArguments(b);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle b = getArguments();
        position = b.getInt(ARG_POSITION);

        // A missing key and an empty string both leave cr null; only a non-empty value such as one
        // from newInstance_selCR is kept.
        if (b.getString(ARG_CR)!=null && !b.getString(ARG_CR).equals("")) {
            cr = b.getString(ARG_CR);
        }

        View view = inflater.inflate(
                R.layout.page_tool_3_sel_gt, container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ImageButton buttonDuctile = (ImageButton) view.findViewById(R.id.buttonDuctile);
        ImageButton buttonBlutopTopaz = (ImageButton) view.findViewById(R.id.buttonBlutopTopaz);

        buttonDuctile.setOnClickListener(onClickListener);
        buttonBlutopTopaz.setOnClickListener(onClickListener);

        return view;
    }
    /**
     * One listener serves both buttons and picks the code by view id; a click from any other id
     * does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonDuctile:
                    Tool_selGT("DUCTIL");
                    break;
                case R.id.buttonBlutopTopaz:
                    Tool_selGT("BLUTOP");
                    break;
            }
        }
    };

    public void Tool_selGT(String gt) {
        //Analytics code.
        GoogleAnalyticsDelegate.getInstance(getActivity()).pipeRangeSelected(gt,"Pérdidas de Carga");

        MainTool3Fragment frag;

        // Either branch builds MainTool3Fragment at position 3 with the chosen gt and the cr
        // captured in onCreateView.
        if (position != 3) {
            frag = MainTool3Fragment.newInstance_selGT(3, gt, cr);
        } else {
            frag = MainTool3Fragment.newInstance_selGT(3, gt, cr);
        }

        // The navigation entry is recorded before the transaction, so it is saved even if the
        // commit is deferred.
        SaveDataClass.getInstance(getContext()).addNavigation("tool3");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, frag);
        // With a null back-stack name, pressing Back pops this replace and brings the selection
        // screen back.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
