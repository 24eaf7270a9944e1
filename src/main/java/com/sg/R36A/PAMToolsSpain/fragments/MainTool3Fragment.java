/*
 * Looks up and shows two pipe results, read from the raw resource tool3, for a chosen gt, dn, fr
 * and cr. onCreateView reads the whole resource into one string and fills the dn spinner through
 * parserTool3.parseDN. Selecting a dn rebuilds the fr list and its ×3.6 companion list in
 * spinnerfr_m3, and the two fr spinners are kept on the same position. Once gt and cr are both
 * non-empty, parserTool3.parseResult fills the head-loss and fluid-velocity TextViews. The two
 * buttons open selection fragments that receive the current cr or gt.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainTool3Fragment extends Fragment {

    /**
     * Bundle keys for the factory arguments; onCreateView reads them back through getArguments().
     */
    private static final String ARG_DN = "dn";
    private static final String ARG_POSITION = "position";
    private static final String ARG_CR = "cr";
    private static final String ARG_GT = "gt";
    private static final String ARG_FR = "fr";
    /**
     * Current selections; dn and fr are overwritten from the spinners each time a listener runs.
     */
    String dn;
    String fr;
    String cr;
    String gt;
    String resultHL;
    String resultFV;
    /**
     * Stays empty unless gt is "DUCTIL" or "BLUTOP", so the dn spinner has no items for any other
     * gt.
     */
    List<String> listadodn = new ArrayList<String>();
    /**
     * Replaced with a new list on every dn selection, so an adapter built on an earlier list keeps
     * showing the old contents.
     */
    List<String> listadoq = new ArrayList<String>();
    /**
     * Unlike listadoq, this list is cleared and refilled in place. Its entries share positions
     * with listadoq, which is what lets the two fr spinners be matched by index.
     */
    List<String> listadoq_m3 = new ArrayList<String>();
    /**
     * Index 0 feeds the head-loss view and index 1 the velocity view, so parseResult must return
     * at least two entries.
     */
    List<String> listResult = new ArrayList<String>();
    /**
     * Assigned near the end of onCreateView; the label-setting code earlier in that method uses
     * local variables of the same names.
     */
    Button buttonCR;
    Button buttonGT;
    Spinner spinnerdn;
    Spinner spinnerfr;
    Spinner spinnerfr_m3;
    ArrayAdapter<String> adapter;
    private int position;
    /**
     * Both cases record a navigation tag and replace fragment_container with a selection fragment
     * that carries the other current choice. addToBackStack lets Back return to this screen.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentTransaction trx;
            switch (v.getId()) {
                case R.id.buttonPipeline:
                    SaveDataClass.getInstance(getContext()).addNavigation("tool3_pipeline");
                    trx = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment newFrag = Tool3SelGTFragment.newInstance_selCR(3, cr);
                    trx.replace(R.id.fragment_container, newFrag);
                    trx.addToBackStack(null);
                    trx.commit();
                    break;
                case R.id.buttonPipeInNetwork:
                    SaveDataClass.getInstance(getContext()).addNavigation("tool3_pipeinnetwork");
                    trx = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment newFrag2 = Tool3SelCRFragment.newInstance_selGT(3, gt);
                    trx.replace(R.id.fragment_container, newFrag2);
                    trx.addToBackStack(null);
                    trx.commit();
                    break;
            }

        }
    };

    /**
     * Android re-creates fragments through a public no-argument constructor, so inputs travel in
     * the arguments Bundle rather than in constructor parameters.
     */
    public MainTool3Fragment() {
    }


    /**
     * All strings are empty, so onCreateView sets no button labels, leaves the dn list empty and
     * computes no result.
     */
    public static MainTool3Fragment newInstance(int sectionNumber) {
        MainTool3Fragment fragment = new MainTool3Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, sectionNumber);
        args.putString(ARG_CR, "");
        args.putString(ARG_GT, "");
        args.putString(ARG_DN, "");
        args.putString(ARG_FR, "");

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only gt and cr are filled; dn and fr come from the spinners once their lists load.
     */
    public static MainTool3Fragment newInstance_selGT(int sectionNumber, String gt, String cr) {
        MainTool3Fragment fragment = new MainTool3Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, sectionNumber);
        args.putString(ARG_CR, cr);
        args.putString(ARG_GT, gt);
        args.putString(ARG_DN, "");
        args.putString(ARG_FR, "");
        fragment.setArguments(args);
        return fragment;


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        final View rootView = inflater.inflate(R.layout.page_main_tool_3, container, false);

        // The file string is parsed once here for the button setup and the first result. Each
        // spinner listener reads the resource again for itself.
        String file;
        Resources res = getResources();
        InputStream inputStream = res.openRawResource(R.raw.tool3);
        file = getStringFromInputStream(inputStream);

        // A cr other than the two known values still clears the button text and leaves it empty.
        if ((getArguments().getString(ARG_CR) != null) && (!getArguments().getString(ARG_CR).isEmpty())) {
            cr = getArguments().getString(ARG_CR);
            Button buttonCR = (Button) rootView.findViewById(R.id.buttonPipeInNetwork);
            buttonCR.setText("");
            switch (cr) {
                case "PIPEINETWORK":
                    buttonCR.setText(R.string.tool3_pn_pipeinnetwork);
                    buttonCR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools3_cr_tubo_en_red_sel, 0);
                    break;
                case "ONLYPIPELINE":
                    buttonCR.setText(R.string.tool3_pn_onlypipe);
                    buttonCR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools3_cr_tubo_solo_sel, 0);
                    break;

            }

        }
        // The dn list is parsed only in the two known gt cases; any other value leaves listadodn
        // empty.
        if ((getArguments().getString(ARG_GT) != null) && (!getArguments().getString(ARG_GT).isEmpty())) {
            gt = getArguments().getString(ARG_GT);
            Button buttonGT = (Button) rootView.findViewById(R.id.buttonPipeline);
            buttonGT.setText("");
            switch (gt) {
                case "DUCTIL":
                    buttonGT.setText(R.string.tool3_gt_ductile);
                    buttonGT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools3_gt_fundicionductil_sel, 0);
                    listadodn = parserTool3.parseDN(file, gt);
                    break;
                case "BLUTOP":
                    buttonGT.setText(R.string.tool3_gt_blutop);
                    buttonGT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools3_gt_blutoptopaz_sel, 0);
                    listadodn = parserTool3.parseDN(file, gt);
                    break;
            }

        }
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);


        // Both fr spinners start on the empty lists; they are filled only when a dn is selected.
        spinnerdn = (Spinner) rootView.findViewById(R.id.spinnerdn);
        spinnerfr = (Spinner) rootView.findViewById(R.id.spinnerfr);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadoq);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerfr.setAdapter(adapter);

        spinnerfr_m3 = (Spinner) rootView.findViewById(R.id.spinnerfr_m3);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadoq_m3);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerfr_m3.setAdapter(adapter2);


        // A dn selection rebuilds the fr list from parseQ. For locales "es", "fr" and "no" it
        // turns decimal points into commas, then derives the m3 list. If cr is also set, it
        // refreshes both results.
        spinnerdn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String file;
                Resources res = getResources();
                InputStream inputStream = res.openRawResource(R.raw.tool3);
                file = getStringFromInputStream(inputStream);

                if ((getArguments().getString(ARG_GT) != null) && (!getArguments().getString(ARG_GT).isEmpty())) {
                    dn = String.valueOf(spinnerdn.getSelectedItem());
                    listadoq = parserTool3.parseQ(file, gt, dn);
                    String lang = getString(R.string.flag_lang);
                    if (lang.equals("es") || lang.equals("fr") || lang.equals("no")) {
                        List<String> listNewValues = listadoq;
                        listadoq = new ArrayList<String>();
                        for (String value : listNewValues) {
                            listadoq.add(value.replace('.', ','));
                        }
                    }
                    ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadoq);
                    adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerfr.setAdapter(adapterSpinner);

                    // Each entry goes through fmt, which accepts either separator. For example "5"
                    // gives 18 and is shown as "18", while "1.25" gives 4.5 and is shown as
                    // "4.50".
                    listadoq_m3.clear();
                    for (String qValue : listadoq) {
                        String fmtQ = fmt(qValue);
                        Log.d("Tool3", fmtQ);
                        listadoq_m3.add(cambiarPuntoComa(fmtQ));
                    }

                    adapterSpinner = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadoq_m3);
                    adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerfr_m3.setAdapter(adapterSpinner);
                    // Keeps the m3 spinner on the same row as the fr spinner it was derived from.
                    spinnerfr_m3.setSelection(spinnerfr.getSelectedItemPosition());


                    if ((getArguments().getString(ARG_CR) != null) && (!getArguments().getString(ARG_CR).isEmpty())) {
                        fr = String.valueOf(spinnerfr.getSelectedItem());
                        dn = String.valueOf(spinnerdn.getSelectedItem());
                        // The fr value may carry a comma for display, so it is turned back into a
                        // dot before parsing.
                        listResult = parserTool3.parseResult(file, gt, dn, fr.replace(',', '.'), cr);

                        TextView textView1 = (TextView) getActivity().findViewById(R.id.textViewResultHeadLosses);
                        TextView textView2 = (TextView) getActivity().findViewById(R.id.textViewResultFluidVelocity);

                        String newValue;
                        // "Consultar" marks a value with no number, which is shown as the
                        // text_empty string. Other values are rounded to two decimals and then
                        // localised.
                        if (listResult.get(0).equals("Consultar")) {
                            newValue = getResources().getString(R.string.text_empty);
                        } else

                            newValue = formatFloat(listResult.get(0));

                        newValue = cambiarPuntoComa(newValue);
                        textView1.setText(newValue);

                        if (listResult.get(1).equals("Consultar")) {
                            newValue = getResources().getString(R.string.text_empty);
                        } else {
                            newValue = formatFloat(listResult.get(1));
                        }
                        newValue = cambiarPuntoComa(newValue);

                        textView2.setText(newValue);


                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Uses the dn field set by the dn listener or by onCreateView, so a dn must already be
        // selected. After updating the results it moves the m3 spinner to the same row.
        spinnerfr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String file;
                Resources res = getResources();
                //Get file from res/raw
                InputStream inputStream = res.openRawResource(R.raw.tool3);
                file = getStringFromInputStream(inputStream);

                if (((getArguments().getString(ARG_GT) != null) && (!getArguments().getString(ARG_GT).isEmpty())) &&
                        ((getArguments().getString(ARG_CR) != null) && (!getArguments().getString(ARG_CR).isEmpty()))) {
                    fr = String.valueOf(spinnerfr.getSelectedItem());
                    listResult = parserTool3.parseResult(file, gt, dn, fr.replace(',', '.'), cr);

                    TextView textView1 = (TextView) getActivity().findViewById(R.id.textViewResultHeadLosses);
                    TextView textView2 = (TextView) getActivity().findViewById(R.id.textViewResultFluidVelocity);

                    String newValue;
                    if (listResult.get(0).equals("Consultar")) {
                        newValue = getResources().getString(R.string.text_empty);
                    } else {
                        newValue = formatFloat(listResult.get(0));

                    }
                    newValue = cambiarPuntoComa(newValue);
                    textView1.setText(newValue);

                    if (listResult.get(1).equals("Consultar")) {
                        newValue = getResources().getString(R.string.text_empty);
                    } else {
                        newValue = formatFloat(listResult.get(1));
                    }

                    newValue = cambiarPuntoComa(newValue);
                    textView2.setText(newValue);

                    spinnerfr_m3.setSelection(spinnerfr.getSelectedItemPosition());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The position check stops the two fr listeners from setting each other's selection in a
        // loop: a change only goes back to spinnerfr when the rows differ.
        spinnerfr_m3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerfr.getSelectedItemPosition() != spinnerfr_m3.getSelectedItemPosition()) {
                    spinnerfr.setSelection(spinnerfr_m3.getSelectedItemPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter is attached after the listeners, so the selection made by loading the list
        // reaches the dn listener.
        ArrayAdapter<String> adapterDN = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, android.R.id.text1, listadodn);
        adapterDN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdn.setAdapter(adapterDN);

        // Both factories here store an empty dn, so this branch runs only when the arguments carry
        // a dn from elsewhere. The first matching entry is selected; with no match the spinner
        // keeps its default row.
        if ((getArguments().getString(ARG_DN) != null) && (!getArguments().getString(ARG_DN).isEmpty())) {
            dn = getArguments().getString(ARG_DN);

            int spinnerPosition = 0;
            for (int i = 0; i < listadodn.size(); i++) {
                if (listadodn.get(i).toString().equals(dn)) {
                    spinnerPosition = i;
                    spinnerdn.setSelection(spinnerPosition);
                    break;
                }
            }

        }


        buttonCR = (Button) rootView.findViewById(R.id.buttonPipeInNetwork);
        buttonCR.setOnClickListener(onClickListener);

        buttonGT = (Button) rootView.findViewById(R.id.buttonPipeline);
        buttonGT.setOnClickListener(onClickListener);


        // Fills the results straight away when both gt and cr came in the arguments, using
        // whatever the spinners hold at this point, and reports the result view to analytics.
        if ((getArguments().getString(ARG_GT) != null) && (!getArguments().getString(ARG_GT).isEmpty()) &&
                ((getArguments().getString(ARG_CR) != null) && (!getArguments().getString(ARG_CR).isEmpty()))) {
            fr = String.valueOf(spinnerfr.getSelectedItem());
            dn = String.valueOf(spinnerdn.getSelectedItem());
            listResult = parserTool3.parseResult(file, gt, dn, fr.replace(',', '.'), cr);

            TextView textView1 = (TextView) rootView.findViewById(R.id.textViewResultHeadLosses);
            TextView textView2 = (TextView) rootView.findViewById(R.id.textViewResultFluidVelocity);
            String newValue;
            if (listResult.get(0).equals("Consultar")) {
                newValue = getResources().getString(R.string.text_empty);
            } else {
                newValue = formatFloat(listResult.get(0));

            }
            textView1.setText(cambiarPuntoComa(newValue));
            if (listResult.get(1).equals("Consultar")) {
                newValue = getResources().getString(R.string.text_empty);
            } else {
                newValue = formatFloat(listResult.get(1));
            }

            textView2.setText(cambiarPuntoComa(newValue));
            GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Pérdidas de Carga");
        }

        return rootView;
    }


    /**
     * Locale.ENGLISH always gives a '.' separator, which cambiarPuntoComa may later swap. For
     * example "0.12345" becomes "0.12", while text that does not parse as a float is returned
     * unchanged.
     */
    private String formatFloat(String s) {
        try {
            return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(s));

        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * readLine drops the line terminators, so all lines are joined with no separator. On an
     * IOException the stack trace is printed and whatever was read so far is returned; the reader
     * is closed in finally either way.
     */
    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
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

    /**
     * The choice depends on the flag_lang string resource: only "es", "fr" and "no" get commas,
     * and every other value keeps the dot.
     */
    private String cambiarPuntoComa(String newValue) {
        String lang = getString(R.string.flag_lang);
        if (lang.equals("es") || lang.equals("fr") || lang.equals("no")) {
            newValue = newValue.replace('.', ',');
        }

        return newValue;
    }

    /**
     * Turns an fr value into the m3 list's unit by multiplying by 3.6 in float arithmetic. Whole
     * results print with no decimals and others with two. Input that is not numeric makes
     * Float.parseFloat throw NumberFormatException.
     */
    public static String fmt(String d) {
        double dq_l = Float.parseFloat(d.replace(',', '.')) * 3.6f;
        long iq = (long) dq_l;
        if (dq_l == iq)
            return String.format(Locale.ENGLISH, "%d", iq);

        return String.format(Locale.ENGLISH, "%.2f", dq_l);
    }
}
