/*
 * Shows a grid of pipe-range image buttons and, when one is tapped, opens a calculation screen for
 * the chosen range name. The arguments come from one of two factory methods and decide two things:
 * which screen opens, and which buttons are hidden. Position 2 opens MainTool2Fragment with the
 * stored charge and cs values; any other position opens MainTool1Fragment. onCreateView copies the
 * arguments into fields before any click can arrive. The shared listener turns each button id into
 * an upper-case name and hands it to Tool_selGT, which logs the choice, records navigation and
 * swaps in the next fragment.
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

public class Tool1SelGTFragment extends Fragment {

    /**
     * Stays null unless the arguments hold a non-empty value, and is forwarded only when position
     * is 2.
     */
    String cs;
    String charge;
    private static final String ARG_CS = "cs";
    private static final String ARG_CHARGE = "charge";
    List<String> listSpectrum = new ArrayList<String>();
    private int position;

    private static final String ARG_POSITION = "position";

    /**
     * Shared by all twelve buttons; the string chosen here is the range name passed on to
     * analytics and to the next fragment, and an unmatched id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonAlpinal:
                    Tool_selGT("ALPINAL");
                    break;
                case R.id.buttonBlutop:
                    Tool_selGT("BLUTOP");
                    break;
                case R.id.buttonClassic:
                    Tool_selGT("CLASSIC");
                    break;
                case R.id.buttonIntegral:
                    Tool_selGT("INTEGRAL");
                    break;
                case R.id.buttonIrrigal:
                    Tool_selGT("IRRIGAL");
                    break;
                case R.id.buttonNatural:
                    Tool_selGT("NATURAL");
                    break;
                case R.id.buttonPamTT:
                    Tool_selGT("PAMTT");
                    break;
                case R.id.buttonPluvial:
                    Tool_selGT("PLUVIAL");
                    break;
                case R.id.buttonTag:
                    Tool_selGT("TAG");
                    break;
                case R.id.buttonTopaz:
                    Tool_selGT("TOPAZ");
                    break;
                case R.id.buttonUrbital:
                    Tool_selGT("URBITAL");
                    break;
                case R.id.buttonZmu:
                    Tool_selGT("ZMU");
                    break;
            }

        }

    };

    public Tool1SelGTFragment() {
        // Required empty public constructor
    }

    /**
     * Sets "Herramienta" to 1, which makes onCreateView hide the Tag and Pluvial buttons whatever
     * the country; charge is stored as empty and cs is never set, so both fields stay null.
     */
    public static Tool1SelGTFragment newInstance(int position) {
        Tool1SelGTFragment fragment = new Tool1SelGTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_CHARGE, "");
        args.putInt("Herramienta", 1);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Leaves "Herramienta" unset, so getInt returns 0 and Tag and Pluvial are hidden only for the
     * "es" and "no" country codes.
     */
    public static Tool1SelGTFragment newInstance_selCharge(int position, String charge, String cs) {
        Tool1SelGTFragment fragment = new Tool1SelGTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_CHARGE, charge);
        args.putString(ARG_CS, cs);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // getArguments() is dereferenced directly, so the fragment must be built through one of
        // the factory methods.
        position = getArguments().getInt(ARG_POSITION);


        // An empty string is treated like a missing one, so the empty charge put by newInstance
        // leaves the field null.
        if (getArguments().getString(ARG_CHARGE)!= null && !getArguments().getString(ARG_CHARGE).equals("")) {
            charge = getArguments().getString(ARG_CHARGE);

        }

        if (getArguments().getString(ARG_CS)!= null && !getArguments().getString(ARG_CS).equals("")) {
            cs = getArguments().getString(ARG_CS);
        }



        View v = inflater.inflate(R.layout.page_tool_1_sel_gt, container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);



        ImageButton buttonBlutop = (ImageButton) v.findViewById(R.id.buttonBlutop);
        ImageButton buttonIntegral = (ImageButton) v.findViewById(R.id.buttonIntegral);
        ImageButton buttonIrrigal = (ImageButton) v.findViewById(R.id.buttonIrrigal);
        ImageButton buttonNatural = (ImageButton) v.findViewById(R.id.buttonNatural);
        ImageButton buttonClassic = (ImageButton) v.findViewById(R.id.buttonClassic);
        ImageButton buttonTopaz = (ImageButton) v.findViewById(R.id.buttonTopaz);
        ImageButton buttonUrbital = (ImageButton) v.findViewById(R.id.buttonUrbital);
        ImageButton buttonAlpinal = (ImageButton) v.findViewById(R.id.buttonAlpinal);
        ImageButton buttonTag = (ImageButton) v.findViewById(R.id.buttonTag);
        ImageButton buttonPluvial = (ImageButton) v.findViewById(R.id.buttonPluvial);
        ImageButton buttonZmu = (ImageButton) v.findViewById(R.id.buttonZmu);
        ImageButton buttonPamTT = (ImageButton) v.findViewById(R.id.buttonPamTT);

        buttonBlutop.setOnClickListener(onClickListener);
        buttonIntegral.setOnClickListener(onClickListener);
        buttonIrrigal.setOnClickListener(onClickListener);
        buttonNatural.setOnClickListener(onClickListener);
        buttonClassic.setOnClickListener(onClickListener);
        buttonTopaz.setOnClickListener(onClickListener);
        buttonUrbital.setOnClickListener(onClickListener);
        buttonAlpinal.setOnClickListener(onClickListener);
        buttonTag.setOnClickListener(onClickListener);
        buttonPluvial.setOnClickListener(onClickListener);
        buttonZmu.setOnClickListener(onClickListener);
        buttonPamTT.setOnClickListener(onClickListener);

        // Comes from the flag_lang string resource, so the value depends on which resource set the
        // app resolves.
        String countryCode = getString(R.string.flag_lang);



        // Example: built with newInstance_selCharge and a code of "fr", this test fails, Tag and
        // Pluvial stay visible, and the final else hides Zmu and PamTT; with "es" this test passes
        // and the else-if also hides Urbital, Zmu and PamTT.
        if(getArguments().getInt("Herramienta")==1 || countryCode.equals("es") || countryCode.equals("no")){
            v.findViewById(R.id.buttonTag).setVisibility(View.GONE);
            v.findViewById(R.id.buttonPluvial).setVisibility(View.GONE);
        }

        // Exactly one branch runs, so every country code hides at least two buttons: "no" drops
        // Urbital and Irrigal, "es" drops three, and any other code drops Zmu and PamTT.
        if(countryCode.equals("no")) {
            v.findViewById(R.id.buttonUrbital).setVisibility(View.GONE);
            v.findViewById(R.id.buttonIrrigal).setVisibility(View.GONE);
        } else if (countryCode.equals("es")) {
            v.findViewById(R.id.buttonUrbital).setVisibility(View.GONE);
            v.findViewById(R.id.buttonZmu).setVisibility(View.GONE);
            v.findViewById(R.id.buttonPamTT).setVisibility(View.GONE);
        } else{
            v.findViewById(R.id.buttonZmu).setVisibility(View.GONE);
            v.findViewById(R.id.buttonPamTT).setVisibility(View.GONE);
        }

        return v;

    }





    /**
     * Called only from the click listener with one of the twelve range names; position decides the
     * target screen and the analytics label.
     */
    public void Tool_selGT(String s){
        Fragment fragment;

        switch (this.position)
        {
            case 1:
                // Case 1 and the default produce the same label and the same MainTool1Fragment, so
                // an unexpected position still leads to a working screen.
                GoogleAnalyticsDelegate.getInstance(getActivity()).pipeRangeSelected(s, "Presiones Admisibles");
                fragment = MainTool1Fragment.newInstance_selGT(1, s);
                break;
            case 2:
                GoogleAnalyticsDelegate.getInstance(getActivity()).pipeRangeSelected(s, "Alturas de Cobertura");
                // Passes charge and cs as stored, which may be null when the fragment came from
                // newInstance or the values were empty.
                fragment = MainTool2Fragment.newInstance_selGT(2, s, charge, cs);
                break;
            default:
                GoogleAnalyticsDelegate.getInstance(getActivity()).pipeRangeSelected(s, "Presiones Admisibles");
                fragment  = MainTool1Fragment.newInstance_selGT(1, s);
                break;
        }
        // Navigation is recorded before the transaction is built, so it is logged even if the
        // fragment manager later fails to commit.
        SaveDataClass.getInstance(getContext()).addNavigation("tool1");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, fragment);
        // Keeping the transaction on the back stack lets the back button return to this selector
        // rather than leaving the activity.
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();


    }


}
