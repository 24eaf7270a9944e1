/*
 * Shows a coating-selection screen with three image buttons. Each tap logs a descriptive coating
 * name to analytics, then passes a short code to Tool_selCT. Tool_selCT opens MainTool5Fragment at
 * position 5 with the chosen coating plus bar, ft, dc and dn taken from the arguments, adds
 * "tool5" to the navigation history, and pushes the change onto the back stack. When the string
 * resource flag_lang equals "no", the sleeving button and its label are hidden.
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

public class Tool5SelCTFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_DC = "dc";
    private static final String ARG_BAR = "bar";
    private static final String ARG_DN = "dn";
    private static final String ARG_FT = "ft";
    private int position;
    /**
     * Each field stays null unless the matching argument is a non-empty string; Tool_selCT
     * forwards all four as they are.
     */
    String bar, ft, dc, dn;
    List<String> listSpectrum = new ArrayList<>();
    /**
     * Stores position and an empty ft only, so bar, dc, ft and dn all stay null when forwarded.
     */
    public static Tool5SelCTFragment newInstance(int position) {
        Tool5SelCTFragment f = new Tool5SelCTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_FT, "");
        f.setArguments(b);
        return f;
    }
    /**
     * The parameter order here is ft, bar, dc, dn, but Tool_selCT passes them to MainTool5Fragment
     * as bar, ft, dc, ct, dn; callers must follow this order.
     */
    public static Tool5SelCTFragment newInstance_selFT(int position, String ft, String bar, String dc, String dn) {
        Tool5SelCTFragment f = new Tool5SelCTFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_BAR, bar);
        b.putString(ARG_DC, dc);
        b.putString(ARG_FT, ft);
        b.putString(ARG_DN, dn);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle b = getArguments();
        position = b.getInt(ARG_POSITION);

        // Missing keys come back null from Bundle.getString, so null and empty values are skipped
        // the same way.
        if (b.getString(ARG_BAR)!=null && !b.getString(ARG_BAR).equals("")) {
            bar = b.getString(ARG_BAR);
        }
        if (b.getString(ARG_DC)!=null && !b.getString(ARG_DC).equals("")) {
            dc = b.getString(ARG_DC);
        }
        if (b.getString(ARG_FT)!=null && !b.getString(ARG_FT).equals("")) {
            ft = b.getString(ARG_FT);
        }
        if (b.getString(ARG_DN)!=null && !b.getString(ARG_DN).equals("")) {
            dn = b.getString(ARG_DN);
        }

        View view = inflater.inflate(
                R.layout.page_tool_5_sel_ct, container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ImageButton buttonSleeving = (ImageButton) view.findViewById(R.id.buttonCTSleeving);
        ImageButton buttonCTPol = (ImageButton) view.findViewById(R.id.buttonCTPol);
        ImageButton buttonCTZN = (ImageButton) view.findViewById(R.id.buttonCTZN);

        buttonSleeving.setOnClickListener(onClickListener);
        buttonCTPol.setOnClickListener(onClickListener);
        buttonCTZN.setOnClickListener(onClickListener);

        // flag_lang comes from resources, so the result follows the active locale's resource set.
        // Both the button and its text view are set to GONE; the other two coatings stay
        // available.
        if(getString(R.string.flag_lang).equals("no")){
            View rowSleeve = view.findViewById(R.id.buttonCTSleeving);
            rowSleeve.setVisibility(View.GONE);
            View txtSleeve = view.findViewById(R.id.gt_TextSleeving);
            txtSleeve.setVisibility(View.GONE);
        }

        return view;
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The analytics label and the code passed to Tool_selCT are separate strings; changing
            // one does not change the other.
            switch (view.getId()) {
                case R.id.buttonCTSleeving:
                    //Analytics code.
                    GoogleAnalyticsDelegate.getInstance(getActivity()).coatingSelected("Manga de polietileno");
                    Tool_selCT("Sleeving");
                    break;
                case R.id.buttonCTPol:
                    //Analytics code.
                    GoogleAnalyticsDelegate.getInstance(getActivity()).coatingSelected("Polietileno o poliuretano");
                    Tool_selCT("Pol");
                    break;
                case R.id.buttonCTZN:
                    //Analytics code.
                    GoogleAnalyticsDelegate.getInstance(getActivity()).coatingSelected("ZN/ZNAl + Capa de Acabado");
                    Tool_selCT("Zn");
                    break;
            }
        }
    };

    public void Tool_selCT(String ct) {
        Fragment fragment;

        // Both branches open MainTool5Fragment at position 5, whatever position this fragment was
        // created with.
        if (position != 5) {
            fragment = MainTool5Fragment.newInstance_selDN(5, bar, ft, dc, ct, dn);
        } else {
            fragment = MainTool5Fragment.newInstance_selDN(5, bar, ft, dc, ct, dn);
        }

        // Recorded before the transaction so the history reflects the move to tool 5.
        SaveDataClass.getInstance(getContext()).addNavigation("tool5");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        // Back pops this replace and returns to the coating choice.
        transaction.commit();
    }

}
