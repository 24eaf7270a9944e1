/*
 * Shows a grid of joint-type choices for one pipe range and diameter, and passes the chosen one on
 * to the main tool-1 screen. onCreateView picks an XML data file from the flag_lang string and
 * reads it whole. It shows the header image for the gt argument, asks parserTool1.parseTJ for the
 * joint codes that fit gt and dn, and appends BRIDAS to them. getDrawableTJ and getTextTJ turn
 * each code into an image and a label, and the codes are laid out two per table row. A click reads
 * the code back from the button tag, and Tool1_selTJ logs it, records the navigation step and
 * swaps in MainTool1Fragment.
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
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Tool1SelTJFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_GT = "gt";
    private static final String ARG_DN = "dn";

    private int position;

    /**
     * These three lists run in parallel: they are filled from listadoTJEnum in the same order, so
     * index i in each belongs to the same joint code. The row loop removes from the front of all
     * three together, so they stay aligned and end up empty.
     */
    List<Integer> listadoDrawables = new ArrayList<>();
    List<Integer> listadoTextos = new ArrayList<>();
    List<String> listadoIds = new ArrayList<>();
    /**
     * Joint codes to show, as returned by the parser for gt and dn, with BRIDAS appended in
     * onCreateView.
     */
    List<String> listadoTJEnum = new ArrayList<>();
    String tj;
    ImageView gtImage;
    /**
     * gt and dn are set from the arguments only when the argument is non-empty; otherwise they
     * stay null.
     */
    String gt;
    String dn;

    /**
     * Stores position, gt and dn in the argument bundle that onCreateView reads back. gt must be a
     * non-empty string, because onCreateView switches on it and a switch on a null String throws
     * NullPointerException.
     */
    public static Tool1SelTJFragment newInstance(int position, String gt, String dn) {
        Tool1SelTJFragment f = new Tool1SelTJFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_GT, gt);
        b.putString(ARG_DN, dn);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        View view = inflater.inflate(R.layout.page_tool_1_sel_tj, container, false);
        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        String lang = getString(R.string.flag_lang);
        InputStream is;

        // The string flag_lang picks the XML data file: "es" and "no" have their own raw files,
        // and any other value uses the default tool1 file.
        if (lang.equals("es")) {
            is = getResources().openRawResource(R.raw.tool1_es);
        } else {
            if (lang.equals("no")) {
                is = getResources().openRawResource(R.raw.tool1_no);

            }else {
                is = getResources().openRawResource(R.raw.tool1);
            }
        }
        // The whole file is read into one string, with lines joined and no line breaks, and that
        // string is what the parser below receives.
        String xmlData = getStringFromInputStream(is);

        gtImage = (ImageView) view.findViewById(R.id.imageView6);
        if( (getArguments().getString(ARG_GT)!=null) && !getArguments().getString(ARG_GT).isEmpty()) gt = getArguments().getString(ARG_GT);
        if( getArguments().getString(ARG_DN)!=null && !getArguments().getString(ARG_DN).isEmpty()) dn = getArguments().getString(ARG_DN);

        // Only the listed range codes change the header image; any other value leaves imageView6
        // showing whatever the layout gives it.
        switch (gt){
            case "BLUTOP":
                gtImage.setImageResource(R.drawable.ftools1_gt_blutop_sel);
                break;
            case "TOPAZ":
                gtImage.setImageResource(R.drawable.ftools1_gt_topaz_sel);
                break;
            case "NATURAL":
                gtImage.setImageResource(R.drawable.ftools1_gt_natural_sel);
                break;
            case "CLASSIC":
                gtImage.setImageResource(R.drawable.ftools1_gt_standard_sel);
                break;
            case "URBITAL":
                gtImage.setImageResource(R.drawable.ftools1_gt_urbital_sel);
                break;
            case "INTEGRAL":
                gtImage.setImageResource(R.drawable.ftools1_gt_integral_sel);
                break;
            case "IRRIGAL":
                gtImage.setImageResource(R.drawable.ftools1_gt_irrigal_sel);
                break;
            case "ALPINAL":
                gtImage.setImageResource(R.drawable.ftools1_gt_alpinal_sel);
                break;
            case "ZMU":
                gtImage.setImageResource(R.drawable.ftools1_gt_zmu_sel);
                break;
            case "PAMTT":
                gtImage.setImageResource(R.drawable.ftools1_gt_pamtt_sel);
                break;
        }

        // BRIDAS is added after the parsed codes, so it is the last element and becomes the last
        // cell of the grid unless the Norwegian rule below removes it.
        listadoTJEnum = parserTool1.parseTJ(xmlData, gt, dn);
        listadoTJEnum.add("BRIDAS");

        // In Norwegian, these pipe types offer no flanges
        if (lang.equals("no")) {
            if (gt.equals("ZMU") || gt.equals("PAMTT") || gt.equals("INTEGRAL") || gt.equals("ALPINAL") || gt.equals("CLASSIC")) {
                // Removing by value takes out the first BRIDAS entry in the list.
                listadoTJEnum.remove("BRIDAS");

            }
        }


        // Each code's image and label are looked up once here. Both lookups fall back to the
        // flange resources for a code they do not know, so an unexpected parser result still gets
        // a cell.
        for (String enumTJ : listadoTJEnum){
            listadoDrawables.add(getDrawableTJ(enumTJ));
            listadoTextos.add(getTextTJ(enumTJ));
            listadoIds.add(enumTJ);
        }

        TableLayout tableMain = (TableLayout) view.findViewById(R.id.tj_tableLayoutSel);

        // Each row holds two choices, and the integer division rounds an odd count up. For
        // example, 5 codes give (5+1)/2 = 3 rows and 4 codes give 5/2 = 2 rows.
        int numFilas = (int) Math.ceil((listadoTJEnum.size() + 1)/2);
        for (int fila=0; fila<numFilas;fila++)
        {
            TableRow rowAttrib = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.attrib_row, null);
            // The left cell always takes the next code. Removing index 0 from all three lists
            // keeps them aligned for the next cell.
            int tj1 = listadoTextos.remove(0);
            int img1 = listadoDrawables.remove(0);
            // The code string becomes the button tag, which the click listener reads back to learn
            // which joint was picked.
            String id1 = listadoIds.remove(0);
            ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel1)).setImageResource(img1);
            ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel1)).setTag(id1);
            ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel1)).setOnClickListener(onClickListener);
            ((TextView) rowAttrib.findViewById(R.id.tj_textTitle1)).setText(tj1);
            // With an odd count the last row has no second code. Its button and title are made
            // INVISIBLE, which still takes up space, so the lone cell keeps the same place it has
            // in full rows.
            if(listadoTextos.size()>0) {
                int tj2 = listadoTextos.remove(0);
                int img2 = listadoDrawables.remove(0);
                String id2 = listadoIds.remove(0);
                ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel2)).setImageResource(img2);
                ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel2)).setTag(id2);
                ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel2)).setOnClickListener(onClickListener);
                ((TextView) rowAttrib.findViewById(R.id.tj_textTitle2)).setText(tj2);
            }else{
                ((ImageButton) rowAttrib.findViewById(R.id.tj_buttonSel2)).setVisibility(View.INVISIBLE);
                ((TextView) rowAttrib.findViewById(R.id.tj_textTitle2)).setVisibility(View.INVISIBLE);
            }
            tableMain.addView(rowAttrib);
        }

        // Asks for a new layout pass once all rows are in the table.
        tableMain.requestLayout();

        return view;
    }

    /**
     * Maps a joint code to its image. For STD_VE, UNI_STD_VE, UNI_STD_VI and PAMLOCK, the INTEGRAL
     * range picks a red variant; for BRIDAS, both INTEGRAL and TOPAZ pick red. The comparisons are
     * written as constant.equals(gt), so a null gt takes the non-red branch instead of throwing.
     */
    private int getDrawableTJ(String TJEnum){
        int drawIDTJ;
        switch (TJEnum){
            case "BLUTOP":
                drawIDTJ = R.drawable.ftools1_tj_blutop;
                break;
            case "BLUTOP_VI":
                drawIDTJ = R.drawable.ftools1_tj_blutopvi;
                break;
            case "TOPAZ":
                drawIDTJ = R.drawable.ftools1_tj_topaz;
                break;
            case "TOPAZ_VI":
                drawIDTJ = R.drawable.ftools1_tj_topazvi;
                break;
            case "EXPRESS":
                drawIDTJ = R.drawable.ftools1_tj_express;
                break;
            case "EXPRESS_VI":
                drawIDTJ = R.drawable.ftools1_tj_exrpessvi;
                break;
            case "HPV_I":
                drawIDTJ = R.drawable.ftools1_tj_hpvi;
                break;
            case "STD":
                drawIDTJ = R.drawable.ftools1_tj_std;
                break;
            case "STD_NBR":
                drawIDTJ = R.drawable.ftools1_tj_std_nbr;
                break;
            case "STD_VE":
                if("INTEGRAL".equals(gt)) {
                    drawIDTJ = R.drawable.ftools1_tj_stdve_red;
                }else{
                    drawIDTJ = R.drawable.ftools1_tj_stdve_blue;
                }
                break;
            case "STD_VI":
                drawIDTJ = R.drawable.ftools1_tj_stdvi;
                break;
            case "UNI_STD_VE":
                if("INTEGRAL".equals(gt)) {
                    drawIDTJ = R.drawable.ftools1_tj_unistdve_red;
                }else{
                    drawIDTJ = R.drawable.ftools1_tj_unistdve_blue;
                }
                break;
            case "UNI_STD_VI":
                if("INTEGRAL".equals(gt)) {
                    drawIDTJ = R.drawable.ftools1_tj_unistdvi_red;
                }else{
                    drawIDTJ = R.drawable.ftools1_tj_unistdvi_blue;
                }
                break;
            case "VILOK_STD_VI_NBR":
                drawIDTJ = R.drawable.ftools1_tj_vilokvi;
                break;
            case "ALP_UNI_VE":
                drawIDTJ = R.drawable.ftools1_tj_alpunive;
                break;
            case "ALP_UNI":
                drawIDTJ = R.drawable.ftools1_tj_alpuni;
                break;
            case "ALP_UNI_VI":
                drawIDTJ = R.drawable.ftools1_tj_alpunivi;
                break;
            case "PAMLOCK":
                if("INTEGRAL".equals(gt)) {
                    drawIDTJ = R.drawable.ftools1_tj_pamlock_red;
                }else{
                    drawIDTJ = R.drawable.ftools1_tj_pamlock;
                }
                break;
            case "BRIDAS":
                if("INTEGRAL".equals(gt) || "TOPAZ".equals(gt)){
                    drawIDTJ = R.drawable.ftools1_tj_all_bridas_red;
                }else{
                    drawIDTJ = R.drawable.ftools1_tj_all_bridas_blue;
                }
                break;
            // Any code not listed gets the blue flange image, matching the flange-label fallback
            // in getTextTJ.
            default:
                drawIDTJ = R.drawable.ftools1_tj_all_bridas_blue;
        }
        return drawIDTJ;
    }
    /**
     * Maps a joint code to its label string. When flag_lang is no, the standard, Vilok and Alpinal
     * codes use a separate _no string. UNI_STD_VE and UNI_STD_VI also have an INTEGRAL-specific
     * Norwegian string: for example, UNI_STD_VI with lang no and gt INTEGRAL gives
     * tool1_tj_unistdvi_integral_no, while with gt ZMU it gives tool1_tj_unistdvi_no.
     */
    private int getTextTJ(String TJEnum){
        int textTJ;
        String lang = getString(R.string.flag_lang);
        boolean no = false;

        if (lang.equals("no")) {
            no = true;
        }
        boolean integral = false;
        // Unlike getDrawableTJ, this calls gt.equals, so gt must be non-null whenever this runs.
        if (gt.equals("INTEGRAL")) {
            integral = true;
        }

        switch (TJEnum){
            case "BLUTOP":
                textTJ = R.string.tool1_tj_blutop;
                break;
            case "BLUTOP_VI":
                textTJ = R.string.tool1_tj_blutopvi;
                break;
            case "TOPAZ":
                textTJ = R.string.tool1_tj_topaz;
                break;
            case "TOPAZ_VI":
                textTJ = R.string.tool1_tj_topazvi;
                break;
            case "EXPRESS":
                textTJ = R.string.tool1_tj_express;
                break;
            case "EXPRESS_VI":
                textTJ = R.string.tool1_tj_expressvi;
                break;
            case "HPV_I":
                textTJ = R.string.tool1_tj_hpvi;
                break;
            case "STD":
                if(no){
                    textTJ = R.string.tool1_tj_std_no;
                }else {
                    textTJ = R.string.tool1_tj_std;
                }
                break;
            case "STD_NBR":
                if(no){
                    textTJ = R.string.tool1_tj_stdnbr_no;
                }else {
                    textTJ = R.string.tool1_tj_stdnbr;
                }
                break;
            case "STD_VE":
                if(no){
                    textTJ = R.string.tool1_tj_stdve_no;
                }else{
                    textTJ = R.string.tool1_tj_stdve;
                }
                break;
            case "STD_VI":
                if(no){
                    textTJ = R.string.tool1_tj_stdvi_no;
                }else{
                    textTJ = R.string.tool1_tj_stdvi;
                }
                break;
            case "UNI_STD_VE":
                if(integral && no){
                    textTJ = R.string.tool1_tj_unistdve_integral_no;
                }else if (no){
                      textTJ = R.string.tool1_tj_unistdve_no;
                }else {
                    textTJ = R.string.tool1_tj_unistdve;
                }
                break;
            case "UNI_STD_VI":
                if(integral && no) {
                    textTJ = R.string.tool1_tj_unistdvi_integral_no;
                }else if (no){
                    textTJ = R.string.tool1_tj_unistdvi_no;
                }else {
                    textTJ = R.string.tool1_tj_unistdvi;
                }
                break;
            case "VILOK_STD_VI_NBR":
                if(no){
                    textTJ = R.string.tool1_tj_vilokstdvi_no;
                }else{
                    textTJ = R.string.tool1_tj_vilokstdvi;
                }
                break;
            case "ALP_UNI_VE":
                if(no){
                    textTJ = R.string.tool1_tj_alpunive_no;
                }else{
                    textTJ = R.string.tool1_tj_alpunive;
                }
                break;
            case "ALP_UNI":
                if(no){
                    textTJ = R.string.tool1_tj_alpuni_no;
                }else{
                    textTJ = R.string.tool1_tj_alpuni;
                }
                break;
            case "ALP_UNI_VI":
                if(no){
                    textTJ = R.string.tool1_tj_alpunivi_no;
                }else{
                    textTJ = R.string.tool1_tj_alpunivi;
                }
                break;
            case "PAMLOCK":
                textTJ = R.string.tool1_tj_pamlock;
                break;
            case "BRIDAS":
                textTJ = R.string.tool1_tj_bridas;
                break;
            // An unknown code falls back to the flange label, the same fallback the image lookup
            // uses.
            default:
                textTJ = R.string.tool1_tj_bridas;
        }
        return textTJ;
    }


    /**
     * Reads the joint code from the button tag set in onCreateView and passes the same string on;
     * a tag that matches none of the cases does nothing. A new code taught to getDrawableTJ and
     * getTextTJ also needs a case here, or its button will not respond.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String tag = v.getTag().toString();
            switch (tag) {
                case "BLUTOP":
                    Tool1_selTJ(gt, dn, "BLUTOP");
                    break;
                case "BLUTOP_VI":
                    Tool1_selTJ(gt, dn, "BLUTOP_VI");
                    break;
                case "TOPAZ":
                    Tool1_selTJ(gt, dn, "TOPAZ");
                    break;
                case "TOPAZ_VI":
                    Tool1_selTJ(gt, dn, "TOPAZ_VI");
                    break;
                case "EXPRESS":
                    Tool1_selTJ(gt, dn, "EXPRESS");
                    break;
                case "EXPRESS_VI":
                    Tool1_selTJ(gt, dn, "EXPRESS_VI");
                    break;
                case "HPV_I":
                    Tool1_selTJ(gt, dn, "HPV_I");
                    break;
                case "STD":
                    Tool1_selTJ(gt, dn, "STD");
                    break;
                case "STD_NBR":
                    Tool1_selTJ(gt, dn, "STD_NBR");
                    break;
                case "STD_VE":
                    Tool1_selTJ(gt, dn, "STD_VE");
                    break;
                case "STD_VI":
                    Tool1_selTJ(gt, dn, "STD_VI");
                    break;
                case "UNI_STD_VE":
                    Tool1_selTJ(gt, dn, "UNI_STD_VE");
                    break;
                case "UNI_STD_VI":
                    Tool1_selTJ(gt, dn, "UNI_STD_VI");
                    break;
                case "VILOK_STD_VI_NBR":
                    Tool1_selTJ(gt, dn, "VILOK_STD_VI_NBR");
                    break;
                case "ALP_UNI_VE":
                    Tool1_selTJ(gt, dn, "ALP_UNI_VE");
                    break;
                case "ALP_UNI":
                    Tool1_selTJ(gt, dn, "ALP_UNI");
                    break;
                case "ALP_UNI_VI":
                    Tool1_selTJ(gt, dn, "ALP_UNI_VI");
                    break;
                case "PAMLOCK":
                    Tool1_selTJ(gt, dn, "PAMLOCK");
                    break;
                case "BRIDAS":
                    Tool1_selTJ(gt, dn, "BRIDAS");
                    break;
            }
        }
    };

    /**
     * The gt and dn parameters shadow the fields; the listener passes the fields in. The method
     * logs the chosen code to analytics, records a tool1 navigation step, then replaces the
     * content of fragment_container with a MainTool1Fragment built for position 0 and the full gt,
     * dn and tj selection.
     */
    public void Tool1_selTJ(String gt, String dn, String tj){
        GoogleAnalyticsDelegate.getInstance(getActivity()).typeOfJoinSelected(tj);
        SaveDataClass.getInstance(getContext()).addNavigation("tool1");
        Fragment fragment = MainTool1Fragment.newInstance_selTJ(0, gt, dn, tj);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Adding the transaction to the back stack lets Back return to this grid, which rebuilds
        // its rows in onCreateView.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Joins the lines without their line breaks, which is enough for the parsed XML but changes
     * any text that spans lines. On an IOException it returns whatever was read so far. The reader
     * is closed in finally, which also closes the given stream.
     */
    private static String getStringFromInputStream(InputStream is) {
        // br stays null until the reader exists, so the finally block closes only a reader that
        // was actually opened.
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
