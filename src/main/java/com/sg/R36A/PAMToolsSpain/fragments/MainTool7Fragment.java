/*
 * Pressure reducer lookup page. It reads the raw XML resource tool7 as one string, parses three
 * value lists for the keys DN, PN and PRESION, and shows them in three spinners. Whenever any
 * spinner changes, updateResults looks up a result for each current selection and writes it to its
 * own text view. A "Consultar" result is replaced by a localized placeholder, and only the
 * pressure result is converted to a decimal comma for some languages. The graphic button opens
 * Tool7Graphic on the back stack.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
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
import com.sg.R36A.PAMToolsSpain.parser.parserTool7;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainTool7Fragment extends Fragment {
    private static final String ARG_POSITION = "position";

    private int position;
    ArrayAdapter<String> adapter;

    public static MainTool7Fragment newInstance(int position) {
        MainTool7Fragment f = new MainTool7Fragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * These initial empty lists are replaced in onCreateView by the parser's output.
     */
    List<String> listflowrate = new ArrayList<>();
    List<String> listupstream = new ArrayList<>();
    List<String> listdownstream = new ArrayList<>();
    TextView tvDN;
    TextView tvPN;
    TextView tvBar;
    /**
     * Hold the last selections and lookup results; each call to updateResults overwrites them.
     */
    String flowrate;
    String upstream;
    String downstream;
    String dn;
    String pn;
    String bar;
    Spinner spinnerflowrate;
    Spinner spinnerupstream;
    Spinner spinnerdownstream;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);

        View view = inflater.inflate(R.layout.page_main_tool_7, container, false);

        // The resource is read here once to fill the spinners; updateResults reads it again on
        // every call instead of reusing xmlData.
        InputStream inputStream = getResources().openRawResource(R.raw.tool7);
        String xmlData = getStringFromInputStream(inputStream);

        spinnerflowrate = (Spinner) view.findViewById(R.id.spinnerflowrate);
        spinnerupstream = (Spinner) view.findViewById(R.id.spinnerupstream);
        spinnerdownstream =(Spinner) view.findViewById(R.id.spinnerdownstream);
        tvDN = (TextView) view.findViewById(R.id.textViewResultDN);
        tvPN = (TextView) view.findViewById(R.id.textViewResultPN);
        tvBar = (TextView) view.findViewById(R.id.textViewResultBar);

        // Despite the field names, spinnerflowrate lists DN values, spinnerupstream lists PN
        // values and spinnerdownstream lists PRESION values.
        listflowrate = parserTool7.parseValue(xmlData, "DN");
        listupstream = parserTool7.parseValue(xmlData, "PN");
        listdownstream = parserTool7.parseValue(xmlData, "PRESION");

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, listflowrate);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerflowrate.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, listupstream);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerupstream.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, listdownstream);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdownstream.setAdapter(adapter3);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        spinnerflowrate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection sends the same analytics event and then recomputes all three
                // results, not only the one for this spinner.
                GoogleAnalyticsDelegate.getInstance(MainTool7Fragment.this.getActivity()).showResults("Reductor de Presión");
                updateResults();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerupstream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GoogleAnalyticsDelegate.getInstance(MainTool7Fragment.this.getActivity()).showResults("Reductor de Presión");
                updateResults();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerdownstream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GoogleAnalyticsDelegate.getInstance(MainTool7Fragment.this.getActivity()).showResults("Reductor de Presión");
                updateResults();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called once directly so the result views are filled from the first item of each spinner
        // before the user picks anything.
        updateResults();

        Button buttonGraphic = (Button) view.findViewById(R.id.buttonGraphic);

        buttonGraphic.setOnClickListener(onClickListener);
        return view;


    }

    /**
     * Needs the spinners and text views set in onCreateView, so it must not run before the view is
     * created.
     */
    public void updateResults() {
        InputStream inputStream = getResources().openRawResource(R.raw.tool7);
        String xmlData = getStringFromInputStream(inputStream);
        // String.valueOf turns a null selection, as from an empty list, into the text "null"
        // instead of throwing.
        flowrate = String.valueOf(spinnerflowrate.getSelectedItem());
        upstream = String.valueOf(spinnerupstream.getSelectedItem());
        downstream = String.valueOf(spinnerdownstream.getSelectedItem());
        // Each lookup pairs a key with the text of the spinner that was filled from the same key.
        dn = parserTool7.parseResult(xmlData, "DN", flowrate);
        pn = parserTool7.parseResult(xmlData, "PN", upstream);
        bar = parserTool7.parseResult(xmlData, "PRESION", downstream);


        String dnText = dn;
        // "Consultar" works as a marker for a value with no direct answer; it is swapped for the
        // text_empty string, and any other result is shown as returned.
        if (dn.equals("Consultar")) {
            dnText = getResources().getString(R.string.text_empty);


        }
        tvDN.setText(dnText);

        String pnText = pn;
        if (pn.equals("Consultar")) {
            pnText = getResources().getString(R.string.text_empty);


        }
        tvPN.setText(pnText);

        String barText = bar;
        if (bar.equals("Consultar")) {
            barText = getResources().getString(R.string.text_empty);


        }

        // Only the pressure result goes through the separator conversion; for example "2.5" is
        // shown as "2,5" when flag_lang is "es".
        tvBar.setText(cambiarPuntoComa(barText));

    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The switch has a single case, so clicks from any other view are ignored.
            switch (v.getId()) {
                case R.id.buttonGraphic:
                    SaveDataClass.getInstance(MainTool7Fragment.this.getContext()).addNavigation("tool7_graphic");
                    Tool7Graphic graphic = Tool7Graphic.newInstance(7);
                    // Replaces the current page and keeps it on the back stack, so back returns to
                    // this lookup page.
                    FragmentTransaction transactionGraphic = getActivity().getSupportFragmentManager().beginTransaction();
                    transactionGraphic.replace(R.id.fragment_container, graphic);
                    transactionGraphic.addToBackStack(null);
                    transactionGraphic.commit();
                    break;
            }
        }
    };
    /**
     * Concatenates the lines without line separators, so the lines "<a>" and "</a>" become
     * "<a></a>". On an IOException it prints the stack trace and returns whatever was read up to
     * that point. Closing the BufferedReader also closes the wrapped stream.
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
     * The language comes from the flag_lang string resource, not from the device locale; for "es",
     * "fr" or "no" every '.' becomes ',', and any other code returns the text unchanged.
     */
    private String cambiarPuntoComa(String number) {
        String languageCode = getString(R.string.flag_lang);
        if (languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals("no")) {
            return number.replace('.', ',');
        } else {
            return number;
        }


    }

}
