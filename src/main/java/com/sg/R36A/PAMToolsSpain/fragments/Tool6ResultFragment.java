/*
 * Shows the tool 6 result screen. It reads the raw tool6 XML resource into a string, offers a
 * height from 1 to 10 or a longitudinal and a cross slope in spinners, and looks up a result
 * through parserTool6 for the chosen rack, grate type and submodel. Arguments come from three
 * factory methods, and only the one carrying CP leads to lookups, because updateResults returns
 * while CP is null. Spinner changes, checkbox clicks and edits of the Q field all call
 * updateResults, which re-reads every widget. When the Q box is checked, a second result is the
 * ceiling of Q divided by the looked-up value, and the button opens Tool6SelCPFragment with the
 * current state.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool6;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Tool6ResultFragment extends Fragment {
    /**
     * Bundle keys shared by the three factory methods and the reads in onCreateView and the
     * listeners; a key that is renamed in one place must be renamed in both.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_RACK = "rack";
    private static final String ARG_TYPE = "type";
    private static final String ARG_SUBMODEL = "submodel";
    private static final String ARG_Q = "valueQ";
    private static final String ARG_EQ = "existQ";
    private static final String ARG_CP = "CP";

    /**
     * Views are bound in onCreateView, so these stay null until the view exists; updateResults and
     * the listeners depend on that order.
     */
    LinearLayout linearLayoutWater, linearLayoutLongSlope, linearLayoutCrossSlope, linearLayoutQ;
    Spinner spinnerHigh, spinnerLong, spinnerTrans;
    TextView textTitleModel, textResultAC, textResultNG, textTitleNG;
    Button btnCalc;
    EditText textQ;
    CheckBox checkBoxExistQ;

    /**
     * State shared by onCreateView, the listeners and updateResults. CP stays null until a
     * procedure argument is present, and that null gates every lookup.
     */
    String resultAC, resultNG, rack, type, submodel, valHigh, valLong, valTrans, CP;
    float valueQ;
    boolean existQ;
    /**
     * The spinner adapters are built over these same list objects, so they must be filled before
     * the adapters are created.
     */
    List<String> listadoHigh = new ArrayList<>();
    List<String> listadoLong = new ArrayList<>();
    List<String> listadoTrans = new ArrayList<>();

    private int position;

    /**
     * Only the position is set, so rack, type, submodel and CP stay null: no title is shown and no
     * lookup runs.
     */
    public static Tool6ResultFragment newInstance(int position) {
        Tool6ResultFragment fragment = new Tool6ResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the grate selection but no CP, so the screen shows the model title while
     * updateResults still returns early.
     */
    public static Tool6ResultFragment newInstance_selSubModel(int position, String stringRack, String typeRack, String subModelType) {
        Tool6ResultFragment fragment = new Tool6ResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_RACK, stringRack);
        args.putString(ARG_TYPE, typeRack);
        args.putString(ARG_SUBMODEL, subModelType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The full set of arguments. Because CP is present, onCreateView computes a result at once and
     * later edits recompute it.
     */
    public static Tool6ResultFragment newInstance_selCP(int position, String stringRack, String typeRack, String subModelType, boolean existQ, float valueQ, String CP) {
        Tool6ResultFragment fragment = new Tool6ResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_RACK, stringRack);
        args.putString(ARG_TYPE, typeRack);
        args.putString(ARG_SUBMODEL, subModelType);
        args.putBoolean(ARG_EQ, existQ);
        args.putFloat(ARG_Q, valueQ);
        args.putString(ARG_CP, CP);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstancesState) {
        // getArguments() is dereferenced without a check, which holds because every factory method
        // sets a Bundle. Missing keys fall back to existQ false and Q 100.
        position = getArguments().getInt(ARG_POSITION);
        existQ = getArguments().getBoolean(ARG_EQ, false);
        valueQ = getArguments().getFloat(ARG_Q, 100.00f);

        // This XML string is only used for the first computation below; updateResults reads the
        // resource again on each call.
        View view = inflater.inflate(R.layout.page_tool_6_result, container, false);
        InputStream inputStream = getResources().openRawResource(R.raw.tool6);
        String xmlData = getStringFromInputStream(inputStream);

        Toolbar toolBar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        textTitleModel = (TextView) view.findViewById(R.id.textTitleModelSelected);
        textResultAC = (TextView) view.findViewById(R.id.textViewResultAC);
        textResultNG = (TextView) view.findViewById(R.id.textViewResultNG);
        btnCalc = (Button) view.findViewById(R.id.buttonCalcProc);
        textQ = (EditText) view.findViewById(R.id.editTextQ);
        // Writes Q with a dot, for example "100.0", so the Float.valueOf parse further down reads
        // it back unchanged.
        textQ.setText(String.valueOf(valueQ));

        btnCalc.setOnClickListener(onClickListener);

        // Fills the option lists before the adapters below wrap them. cambiarPuntoComa calls
        // getString, so this needs the fragment to be attached.
        addHighs();
        addLongs();
        addTrans();

        linearLayoutWater = (LinearLayout) view.findViewById(R.id.linearLayoutWater);

        linearLayoutLongSlope = (LinearLayout) view.findViewById(R.id.linearLayoutLongSlope);
        linearLayoutCrossSlope = (LinearLayout) view.findViewById(R.id.linearLayoutCrossSlope);

        spinnerHigh = (Spinner) view.findViewById(R.id.spinnerwater);
        ArrayAdapter<String> dataAdapterHigh = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listadoHigh);
        dataAdapterHigh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHigh.setAdapter(dataAdapterHigh);
        // A Spinner reports its initial selection once it is laid out, so this runs at least once;
        // updateResults ignores it while CP is null.
        spinnerHigh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerLong = (Spinner) view.findViewById(R.id.spinnerls);
        ArrayAdapter<String> dataAdapterLongSlope = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listadoLong);
        dataAdapterLongSlope.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLong.setAdapter(dataAdapterLongSlope);
        spinnerLong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTrans = (Spinner) view.findViewById(R.id.spinnercs);
        ArrayAdapter<String> dataAdapterTrans = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, listadoTrans);
        dataAdapterTrans.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTrans.setAdapter(dataAdapterTrans);
        spinnerTrans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // type and submodel are only stored when non-empty; otherwise they stay null and later
        // lookups receive null.
        if (getArguments().getString(ARG_TYPE) != null && !getArguments().getString(ARG_TYPE).isEmpty()) {
            this.type = getArguments().getString(ARG_TYPE);
        }
        if (getArguments().getString(ARG_SUBMODEL) != null && !getArguments().getString(ARG_SUBMODEL).isEmpty()) {
            this.submodel = getArguments().getString(ARG_SUBMODEL);
        }

        TextView subTitle = (TextView) view.findViewById(R.id.textViewSubTitle);
        // Titles are set only when rack, type and submodel are all non-empty. rack is assigned
        // only here, so otherwise it stays null.
        if (getArguments().getString(ARG_RACK) != null && !getArguments().getString(ARG_RACK).isEmpty() &&
                getArguments().getString(ARG_TYPE) != null && !getArguments().getString(ARG_TYPE).isEmpty() &&
                getArguments().getString(ARG_SUBMODEL) != null && !getArguments().getString(ARG_SUBMODEL).isEmpty()) {
            this.rack = getArguments().getString(ARG_RACK);
            textTitleModel.setText(type + " " + showNameSubModel(submodel));
            switch (rack) {
                case "PLANAS":
                    subTitle.setText(type + " " + showNameSubModel(submodel));
                    break;
                case "CONCAVAS":
                    subTitle.setText(type + " " + showNameSubModel(submodel));
                    break;
                case "SUMIDEROS":
                    subTitle.setText(type + " " + showNameSubModel(submodel));
                    break;
            }
        }

        checkBoxExistQ = (CheckBox) view.findViewById(R.id.checkExistsQ);
        linearLayoutQ = (LinearLayout) view.findViewById(R.id.linearLayoutQ);

        textResultNG = (TextView) view.findViewById(R.id.textViewResultNG);
        textTitleNG = (TextView) view.findViewById(R.id.textViewNG);

        // The initial visibility of the Q row and of the second result follows the existQ
        // argument, not a previous user choice.
        if (existQ) {
            checkBoxExistQ.setChecked(true);
            linearLayoutQ.setVisibility(View.VISIBLE);
            textResultNG.setVisibility(View.VISIBLE);
            textTitleNG.setVisibility(View.VISIBLE);
        } else {
            checkBoxExistQ.setChecked(false);
            linearLayoutQ.setVisibility(View.GONE);
            textResultNG.setVisibility(View.GONE);
            textTitleNG.setVisibility(View.GONE);
        }

        checkBoxExistQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateResults reads the checkbox itself, so calling it before existQ is assigned
                // below still uses the new checked state.
                if (getArguments().getString(ARG_CP) != null && !getArguments().getString(ARG_CP).isEmpty()) {
                    CP = getArguments().getString(ARG_CP);
                    updateResults();
                }

                if (((CheckBox) v).isChecked()) {
                    existQ = true;
                    linearLayoutQ.setVisibility(View.VISIBLE);
                    textResultNG.setVisibility(View.VISIBLE);
                    textTitleNG.setVisibility(View.VISIBLE);
                } else {
                    existQ = false;
                    linearLayoutQ.setVisibility(View.GONE);
                    textResultNG.setVisibility(View.GONE);
                    textTitleNG.setVisibility(View.GONE);
                }
            }
        });

        textQ.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the Q field hides the soft keyboard; gaining focus does nothing here.
                if (!hasFocus) {
                    hideKeyBoard();
                }
            }
        });

        textQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of Q recomputes. An empty or unparsable text makes valueQ 0, so the
                // second result becomes 0.0.
                if (getArguments().getString(ARG_CP) != null && !getArguments().getString(ARG_CP).isEmpty()) {
                    CP = getArguments().getString(ARG_CP);
                    updateResults();
                }
            }
        });

        // The first computation runs only when a procedure was passed in. It mirrors updateResults
        // but without analytics events, and it also shows the matching input row and button label.
        if (getArguments().getString(ARG_CP) != null && !getArguments().getString(ARG_CP).isEmpty()) {
            CP = getArguments().getString(ARG_CP);

            valHigh = String.valueOf(spinnerHigh.getSelectedItem());
            valLong = String.valueOf(spinnerLong.getSelectedItem());
            valTrans = String.valueOf(spinnerTrans.getSelectedItem());
            // Any parse failure falls back to 0 instead of stopping the screen from being built.
            try {
                valueQ = Float.valueOf(textQ.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                valueQ = 0.00f;
            }

                // The label is cleared first, so a CP value matching neither case below leaves the
                // button blank.
                btnCalc.setText("");

                // "SOLE" grates are looked up under "DUERO" in the data file
                String typeG = type;
                if("SOLE".equals(type)){
                    typeG = "DUERO";
                }

                // "EN CARGA" looks up by the selected height only, while "EN ESCORRENTIA" looks up
                // by the two slopes.
                switch (CP){
                    case "EN CARGA":
                        linearLayoutWater.setVisibility(View.VISIBLE);
                        btnCalc.setText(R.string.tool6_cp_load);
                        btnCalc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools6_cp_load_sel, 0);
                        // resultAC comes from the parser as text; the parser returns "Consultar"
                        // when there is no number.
                        resultAC = parserTool6.parseResult_inLoad(xmlData, rack, typeG, submodel, valHigh);
                        textResultAC.setText(cambiarPuntoComa(resultAC));


                        if (existQ) {
                            // "Consultar" cannot be divided, so the second result shows the
                            // text_empty string instead.
                            if (resultAC.equals("Consultar")) {
                                resultNG = getResources().getString(R.string.text_empty);
                            } else {
                                // Example: Q 100 and resultAC "7.5" give 13.33, which ceil rounds
                                // up to 14.0; on a comma locale it is shown as "14,0".
                                resultNG = String.valueOf(Math.ceil(valueQ / Float.valueOf(resultAC)));
                            }
                            textResultNG.setText(cambiarPuntoComa(resultNG));
                        }
                        break;
                    case "EN ESCORRENTIA":
                        linearLayoutLongSlope.setVisibility(View.VISIBLE);
                        linearLayoutCrossSlope.setVisibility(View.VISIBLE);
                        btnCalc.setText(R.string.tool6_cp_runoff);
                        btnCalc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools6_cp_runoff_sel, 0);
                        // Spinner values are shown with commas on some locales, so they are turned
                        // back into dot notation before the lookup.
                        resultAC = parserTool6.parseResult_inRunOff(xmlData, rack, typeG, submodel,cambiarComaPunto(valLong), cambiarComaPunto(valTrans));
                        textResultAC.setText(cambiarPuntoComa(resultAC));


                        if (existQ) {
                            if (resultAC.equals("Consultar")) {
                                resultNG = getResources().getString(R.string.text_empty);
                            } else {
                                resultNG = String.valueOf(Math.ceil(valueQ / Float.valueOf(resultAC)));
                            }
                            textResultNG.setText(cambiarPuntoComa(resultNG));
                        }
                        break;
                }
            }

        return view;
    }

    /**
     * Reads Q at click time so that the next screen receives the value currently typed, with 0
     * when the text does not parse.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                valueQ = Float.valueOf(textQ.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                valueQ = 0.00f;
            }

            switch (v.getId()) {
                case R.id.buttonCalcProc:
                    // Records the navigation step before moving on; the transaction goes on the
                    // back stack so Back returns to this result.
                    SaveDataClass.getInstance(getContext()).addNavigation("tool6_selCP");
                    // Passes the existQ field, which the checkbox listener keeps current, along
                    // with the grate selection so the procedure screen can send it back.
                    Tool6SelCPFragment myFragmentCP = Tool6SelCPFragment.newInstance_selCP(6, rack, type, submodel, existQ, valueQ);
                    FragmentTransaction transactionCP = getActivity().getSupportFragmentManager().beginTransaction();
                    transactionCP.replace(R.id.fragment_container, myFragmentCP);
                    transactionCP.addToBackStack(null);
                    transactionCP.commit();
                    break;
            }
        }
    };

    /**
     * Maps submodel codes to display labels; an unmatched code yields "". A null code would make
     * the string switch throw.
     */
    public String showNameSubModel(String subModelType) {
        String modelResult = "";
        String flag = getString(R.string.flag_lang);
        switch (subModelType) {
            case "A600X350":
                modelResult = "600x350";
                break;
            case "D400_300":
                modelResult = "D400 300";
                break;
            case "D400_400":
                modelResult = "D400 400";
                break;
            case "D400_500":
                modelResult = "D400 500";
                break;
            case "A500_PT_BS":
                modelResult = "500 PT BS";
                break;
            case "A500_PT_RP":
                modelResult = "500 PT RP";
                break;
            case "MAXI_PT_BS":
                modelResult = "MAXI PT BS";
                break;
            case "MAXI_PT_RP":
                modelResult = "MAXI PT RP";
                break;
            case "C250_300":
                modelResult = "C250 300";
                break;
            case "C250_400":
                modelResult = "C250 400";
                break;
            case "C250_500":
                modelResult = "C250 500";
                break;
            case "C250_410":
                modelResult = "C250 410";
                // For SQUADRA, the 410, 510 and 620 codes are shown as 400, 500 and 600 when
                // flag_lang is fr, en, no or pl; on other flags they keep their own number.
                if(type.equals("SQUADRA")){
                    if(flag.equals("fr") || flag.equals("en") || flag.equals("no") || flag.equals("pl")){
                        modelResult = "C250 400";
                    }
                }
                break;
            case "C250_510":
                modelResult = "C250 510";
                if(type.equals("SQUADRA")){
                    if(flag.equals("fr") || flag.equals("en") || flag.equals("no") || flag.equals("pl")){
                        modelResult = "C250 500";
                    }
                }
                break;
            case "C250_620":
                modelResult = "C250 620";
                if(type.equals("SQUADRA")){
                    if(flag.equals("fr") || flag.equals("en") || flag.equals("no") || flag.equals("pl")){
                        modelResult = "C250 600";
                    }
                }
                break;
            case "A635X220":
                modelResult = "635x220";
                break;
        }
        return modelResult;
    }

    /**
     * Height choices are the strings "1" to "10", passed to the load lookup as they are.
     */
    private void addHighs(){
        listadoHigh.clear();
        for(int i = 1; i <= 10; i++){
            listadoHigh.add(String.valueOf(i));
        }
    }

    /**
     * Ten slope choices from 0.01 to 0.1. On comma locales they read "0,01" and so on, and
     * cambiarComaPunto undoes this before the lookup.
     */
    private void addLongs(){
        listadoLong.clear();
        listadoLong.add(cambiarPuntoComa("0.01"));
        listadoLong.add(cambiarPuntoComa("0.02"));
        listadoLong.add(cambiarPuntoComa("0.03"));
        listadoLong.add(cambiarPuntoComa("0.04"));
        listadoLong.add(cambiarPuntoComa("0.05"));
        listadoLong.add(cambiarPuntoComa("0.06"));
        listadoLong.add(cambiarPuntoComa("0.07"));
        listadoLong.add(cambiarPuntoComa("0.08"));
        listadoLong.add(cambiarPuntoComa("0.09"));
        listadoLong.add(cambiarPuntoComa("0.1"));
    }

    /**
     * Five cross slope choices from 0.01 to 0.05, formatted like the longitudinal list.
     */
    private void addTrans(){
        listadoTrans.clear();
        listadoTrans.add(cambiarPuntoComa("0.01"));
        listadoTrans.add(cambiarPuntoComa("0.02"));
        listadoTrans.add(cambiarPuntoComa("0.03"));
        listadoTrans.add(cambiarPuntoComa("0.04"));
        listadoTrans.add(cambiarPuntoComa("0.05"));
    }

    /**
     * Uses the Q field's window token, so it needs the fragment to be attached to its activity.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textQ.getWindowToken(), 0);
    }

    /**
     * readLine() drops line breaks, so lines are joined directly, which leaves the XML meaning
     * unchanged. On an IOException, whatever was read so far is returned.
     */
    private static String getStringFromInputStream(InputStream is) {

        // br is closed in finally so that the raw resource stream is released on both the normal
        // path and the error path.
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
     * Recomputes from the widgets' current state: it reads every spinner, the checkbox and the Q
     * text again, logs analytics events, then repeats the lookup that onCreateView made.
     */
    public void updateResults() {
        // Opened from the model screen there is no procedure yet, so there is nothing to look up.
        if (CP == null) {
            return;
        }
        // Analytics are sent before the inputs are read, so a call that later throws during
        // parsing still counts as a results view.
        GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Absorci\u00f3n de Rejillas");

        InputStream inputStream = getResources().openRawResource(R.raw.tool6);
        String xmlData = getStringFromInputStream(inputStream);

        valHigh = String.valueOf(spinnerHigh.getSelectedItem());
        valLong = String.valueOf(spinnerLong.getSelectedItem());
        valTrans = String.valueOf(spinnerTrans.getSelectedItem());
        // Reading the checkbox directly keeps existQ in step even when this runs from the checkbox
        // listener.
        existQ = checkBoxExistQ.isChecked();
        try {
            valueQ = Float.valueOf(textQ.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            valueQ = 0.00f;
        }

        GoogleAnalyticsDelegate.getInstance(getActivity()).typeOfGrateSelected(type);
        // showNameSubModel is also needed here for analytics, so a submodel that maps to nothing
        // is logged as "".
        GoogleAnalyticsDelegate.getInstance(getActivity()).modelOfGrateSelected(showNameSubModel(submodel));
        GoogleAnalyticsDelegate.getInstance(getActivity()).rackOfGrateSelected(rack);

        // The same SOLE-to-DUERO substitution as in onCreateView, while the unmapped type is still
        // sent to analytics above.
        String typeG = type;
        if("SOLE".equals(type)){
            typeG = "DUERO";
        }

        // A CP matching neither case leaves the shown results as they were.
        switch (CP){
            case "EN CARGA":
                GoogleAnalyticsDelegate.getInstance(getActivity()).calculationProccedureSelected("En carga");
                resultAC = parserTool6.parseResult_inLoad(xmlData, rack, typeG, submodel, valHigh);
                textResultAC.setText(cambiarPuntoComa(resultAC));

                if (existQ) {
                    if (resultAC.equals("Consultar")) {
                        resultNG = getResources().getString(R.string.text_empty);
                    } else {
                        // Same derivation as in onCreateView: for example, Q 30 and resultAC "4"
                        // give ceil(7.5) = 8.0.
                        resultNG = String.valueOf(Math.ceil(valueQ / Float.valueOf(resultAC)));
                    }
                    textResultNG.setText(cambiarPuntoComa(resultNG));
                }
                break;
            case "EN ESCORRENTIA":
                GoogleAnalyticsDelegate.getInstance(getActivity()).calculationProccedureSelected("En escorrent\u00eda");
                resultAC = parserTool6.parseResult_inRunOff(xmlData, rack, typeG, submodel, cambiarComaPunto(valLong), cambiarComaPunto(valTrans));
                textResultAC.setText(cambiarPuntoComa(resultAC));

                if (existQ) {
                    if (resultAC.equals("Consultar")) {
                        resultNG = getResources().getString(R.string.text_empty);
                    } else {
                        resultNG = String.valueOf(Math.ceil(valueQ / Float.valueOf(resultAC)));
                    }
                    textResultNG.setText(cambiarPuntoComa(resultNG));
                }
                break;
        }
    }

    /**
     * Only the es, no and fr flags switch to a decimal comma, and every '.' is replaced, so "12.5"
     * becomes "12,5". Other flags return the text unchanged.
     */
    private String cambiarPuntoComa(String numero){
        String result = numero;
        String flag = getString(R.string.flag_lang);

        if(flag.equals("es") || flag.equals("no") || flag.equals("fr")){
            result = result.replace('.', ',');
        }

        return result;
    }

    /**
     * The inverse of cambiarPuntoComa for the same three flags, so that the parser always receives
     * dot decimals, for example "0,03" becomes "0.03".
     */
    private String cambiarComaPunto(String numero){
        String result = numero;
        String flag = getString(R.string.flag_lang);

        if(flag.equals("es") || flag.equals("no") || flag.equals("fr")){
            result = result.replace(',', '.');
        }

        return result;
    }
}
