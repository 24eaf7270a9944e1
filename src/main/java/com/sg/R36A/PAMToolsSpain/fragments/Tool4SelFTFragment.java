/*
 * Shows a fitting-selection screen with seven image buttons. Each button maps to a fixed label
 * that is passed to Tool_selFT. Tool_selFT picks the next screen from position: 5 opens
 * MainTool5Fragment with bar, the fitting, dc and ct, and any other value opens MainTool4Fragment
 * at position 4 with bar and the fitting. The three factories fill different subsets of the
 * arguments. onCreateView copies only the non-empty ones into the bar, dc and ct fields, which is
 * the state Tool_selFT later reads.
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

public class Tool4SelFTFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_BAR = "bar";
    private static final String ARG_DC = "dc";
    private static final String ARG_CT = "ct";
    private int position;
    /**
     * Each of these stays null unless its argument is a non-empty string. A new instance is built
     * for every navigation, so these fields are never reset.
     */
    String bar;
    String dc;
    String ct;
    List<String> listSpectrum = new ArrayList<>();
    /**
     * Sets position and an empty bar only; dc and ct are never stored, so all three fields end up
     * null.
     */
    public static Tool4SelFTFragment newInstance(int position) {
        Tool4SelFTFragment f = new Tool4SelFTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_BAR, "");
        f.setArguments(b);
        return f;
    }
    /**
     * Leaves the dc and ct keys out, so only bar can become non-null.
     */
    public static Tool4SelFTFragment newInstance_selFT(int position, String bar) {
        Tool4SelFTFragment f = new Tool4SelFTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_BAR, bar);
        f.setArguments(b);
        return f;
    }
    /**
     * The only factory that supplies dc and ct. Only the position-5 branch of Tool_selFT forwards
     * those two values.
     */
    public static Tool4SelFTFragment newInstance_selDC(int position, String bar, String dc, String ct) {
        Tool4SelFTFragment f = new Tool4SelFTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_BAR, bar);
        b.putString(ARG_DC, dc);
        b.putString(ARG_CT, ct);
        f.setArguments(b);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle b = getArguments();
        position = b.getInt(ARG_POSITION);
        // Bundle.getString returns null for a missing key. Null and "" are both skipped, so, for
        // example, newInstance_selFT(5, "X") gives bar "X" with dc and ct null.
        if (b.getString(ARG_BAR)!=null && !b.getString(ARG_BAR).equals("")) {
            bar = b.getString(ARG_BAR);
        }
        if (b.getString(ARG_DC)!=null && !b.getString(ARG_DC).equals("")) {
            dc = b.getString(ARG_DC);
        }
        if (b.getString(ARG_CT)!=null && !b.getString(ARG_CT).equals("")) {
            ct = b.getString(ARG_CT);
        }

        View view = inflater.inflate(
                R.layout.page_tool_4_sel_ft, container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ImageButton buttonBend90 = (ImageButton) view.findViewById(R.id.buttonFTBend90);
        ImageButton buttonBend45 = (ImageButton) view.findViewById(R.id.buttonFTBend45);
        ImageButton buttonBend22 = (ImageButton) view.findViewById(R.id.buttonFTBend22);
        ImageButton buttonBend11 = (ImageButton) view.findViewById(R.id.buttonFTBend11);
        ImageButton buttonTee = (ImageButton) view.findViewById(R.id.buttonFTTee);
        ImageButton buttonReducing = (ImageButton) view.findViewById(R.id.buttonFTReducing);
        ImageButton buttonCapping = (ImageButton) view.findViewById(R.id.buttonFTCapping);

        buttonBend90.setOnClickListener(onClickListener);
        buttonBend45.setOnClickListener(onClickListener);
        buttonBend22.setOnClickListener(onClickListener);
        buttonBend11.setOnClickListener(onClickListener);
        buttonTee.setOnClickListener(onClickListener);
        buttonReducing.setOnClickListener(onClickListener);
        buttonCapping.setOnClickListener(onClickListener);

        return view;
    }
    /**
     * Maps each button id to the label Tool_selFT expects; the same label is forwarded unchanged
     * to the next screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonFTBend90:
                    Tool_selFT("Codos 1/4");
                    break;
                case R.id.buttonFTBend45:
                    Tool_selFT("Codos 1/8");
                    break;
                case R.id.buttonFTBend22:
                    Tool_selFT("Codos 1/16");
                    break;
                case R.id.buttonFTBend11:
                    Tool_selFT("Codos 1/32");
                    break;
                case R.id.buttonFTTee:
                    Tool_selFT("TES");
                    break;
                case R.id.buttonFTReducing:
                    Tool_selFT("Cono");
                    break;
                case R.id.buttonFTCapping:
                    Tool_selFT("BRIDA");
                    break;
            }
        }
    };

    public void Tool_selFT(String ft) {
        Fragment fragment;
        String type = "";

        // position chooses the target. For example, 5 goes to tool 5, while 4, 0 or any other
        // value falls through to the tool-4 path, which always opens at position 4.
        switch (position) {
            case 4:
                // type changes only for the flange label, compared ignoring case; every other
                // fitting keeps the initial value, and that is what analytics receives.
                if (ft.equalsIgnoreCase("BRIDA")) {
                    type = "BRIDAS";
                }
                //Analytics code.
                GoogleAnalyticsDelegate.getInstance(getActivity()).fittingSelected(type,"Macizo de Anclaje");
                fragment = MainTool4Fragment.newInstance_selBar(4,bar, ft);
                break;
            case 5:
                if (ft.equalsIgnoreCase("BRIDA")) {
                    type = "BRIDAS";
                }
                //Analytics code.
                GoogleAnalyticsDelegate.getInstance(getActivity()).fittingSelected(type,"Longitud de Acerrojado");
                // The arguments go in the order bar, fitting, dc, ct, which differs from the field
                // declaration order, so keep it in step with MainTool5Fragment's signature.
                fragment = MainTool5Fragment.newInstance_selDC(5,bar, ft, dc, ct);
                break;
            // Repeats case 4, so an unexpected position still reaches a valid screen instead of
            // leaving fragment unassigned.
            default:
                if (ft.equalsIgnoreCase("BRIDA")) {
                    type = "BRIDAS";
                }
                //Analytics code.
                GoogleAnalyticsDelegate.getInstance(getActivity()).fittingSelected(type,"Macizo de Anclaje");
                fragment = MainTool4Fragment.newInstance_selBar(4,bar, ft);
                break;
        }

        // "tool4" is recorded even when the position-5 branch opened MainTool5Fragment.
        SaveDataClass.getInstance(getContext()).addNavigation("tool4");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // Back pops this replace and returns to the fitting selection.
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
