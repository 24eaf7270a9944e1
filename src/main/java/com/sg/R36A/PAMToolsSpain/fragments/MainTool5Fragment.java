/*
 * Shows one calculator page: the user picks a fitting, a coating, a pressure value from 10 to 150,
 * a nominal diameter (DN), a second, smaller DN for the "Cono" fitting, and one of three heights,
 * and the page shows a single length looked up from the raw resource tool5. Fitting and coating
 * are chosen on other fragments, which come back here through the newInstance factories as Bundle
 * arguments. onCreateView reads those arguments, fills the spinners and restores earlier choices.
 * Spinner listeners then call updateValues, which re-reads the resource and recomputes the result
 * through parserTool5. A result appears only when both a fitting and a coating argument are set.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Page state comes from two places. The fixed arguments hold the fitting and coating picked on
 * other screens, and the spinners hold the live choices; the String fields are refreshed from both
 * before each lookup or navigation.
 */
public class MainTool5Fragment extends Fragment {
    /**
     * Bundle keys shared by every factory; onCreateView treats a null or empty string under any of
     * them as "not chosen yet".
     */
    private static final String ARG_POSITION = "position";
    private int position;

    private static final String ARG_DN = "dn";
    private static final String ARG_DC = "dc";
    private static final String ARG_BAR = "bar";
    private static final String ARG_FT = "ft";
    private static final String ARG_CT = "ct";


    ArrayAdapter<String> adapter;

    Spinner spinnerdnmax;
    Spinner spinnerdnmin;
    Spinner spinnerdc;
    Spinner spinnerBar;

    TextView textViewDNMax;
    LinearLayout linearDNMin;
    Button buttonCT;
    Button buttonFT;

    /**
     * Working copies of the current selections, overwritten from the spinners before each use; ft
     * and ct are set only from the arguments.
     */
    String ft;
    String ct;
    String dn;
    String dnmin;
    String dc;
    String resultAnchorLenght;
    String bar;
    String resultHigh;

    /**
     * DN options for the chosen fitting; it stays empty when no fitting argument is set, so the DN
     * spinner then has no items.
     */
    List<String> listadodn=new ArrayList<>();
    List<String> listadodnmin = new ArrayList<>();
    /**
     * Height labels shown in spinnerdc; addHighs refills it on each view creation.
     */
    List<String> listadoHigh = new ArrayList<>();
    List<String> listResult=new ArrayList<>();

    /**
     * Puts the page position and an empty string under every key, so the first visit shows no
     * fitting, no coating and no result.
     */
    public static MainTool5Fragment newInstance(int position) {
        MainTool5Fragment frag = new MainTool5Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        args.putString(ARG_BAR, "");
        args.putString(ARG_CT, "");
        args.putString(ARG_DN, "");
        args.putString(ARG_DC, "");
        args.putString(ARG_FT, "");

        frag.setArguments(args);
        return frag;
    }
    /**
     * Used when only a coating is known; fitting, DN, height and pressure stay empty.
     */
    public static MainTool5Fragment newInstance_selCoating(int position, String CT) {
        MainTool5Fragment frag = new MainTool5Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_BAR, "");

        args.putString(ARG_CT, CT);

        args.putString(ARG_DN, "");
        args.putString(ARG_DC, "");
        args.putString(ARG_FT, "");

        frag.setArguments(args);
        return frag;
    }

    /**
     * Carries back the pressure, fitting, height and coating picked so far; DN is left empty
     * because the new fitting may offer a different DN list.
     */
    public static MainTool5Fragment newInstance_selDC(int position, String BAR, String FT, String DC, String CT) {
        MainTool5Fragment frag = new MainTool5Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_BAR, BAR);
        args.putString(ARG_CT, CT);
        args.putString(ARG_DN, "");
        args.putString(ARG_DC, DC);

        args.putString(ARG_FT, FT);

        frag.setArguments(args);
        return frag;
    }
    /**
     * Same as newInstance_selDC but also carries the chosen DN, so its spinner can be restored
     * when the value is in the new DN list.
     */
    public static MainTool5Fragment newInstance_selDN(int position, String BAR, String FT, String DC, String CT, String DNMax) {
        MainTool5Fragment frag = new MainTool5Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_BAR, BAR);
        args.putString(ARG_CT, CT);
        args.putString(ARG_DC, DC);
        args.putString(ARG_FT, FT);
        args.putString(ARG_DN, DNMax);


        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is read directly throughout, so every instance must be built through one
        // of the factories above.
        position = getArguments().getInt(ARG_POSITION);

        View rootView = inflater.inflate(R.layout.page_main_tool_5, container, false);
        // The whole resource is read into one string, which is then passed to each parserTool5
        // call in this method.
        InputStream input = getResources().openRawResource(R.raw.tool5);
        String stringRes=getStringFromInputStream(input);

        spinnerdnmax = (Spinner) rootView.findViewById(R.id.spinnerdnmax);
        spinnerdnmin = (Spinner) rootView.findViewById(R.id.spinnerdnmin);
        linearDNMin = (LinearLayout) rootView.findViewById(R.id.linearLayoutDNMin);
        textViewDNMax = (TextView) rootView.findViewById(R.id.textViewDNMax);
        textViewDNMax.setText(R.string.tool1_dn);
        // The DN-min row stays hidden unless the fitting is "Cono", which shows it in the switch
        // below.
        linearDNMin.setVisibility(View.GONE);
        spinnerdc = (Spinner) rootView.findViewById(R.id.spinnerdc);

        // The height adapter is built on listadoHigh itself, so the list must be filled before the
        // DC argument is matched against it further down.
        addHighs();
        ArrayAdapter<String> arrayDC = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_item, listadoHigh);
        arrayDC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdc.setAdapter(arrayDC);

        List<String> listaBar = new ArrayList();

        // Pressure options "10" through "150", 141 entries, so each value sits at index value
        // minus 10.
        for (int i = 10; i <= 150; i++) {
            listaBar.add(Integer.toString(i));
        }

        spinnerBar = (Spinner) rootView.findViewById(R.id.spinnerTextBar);
        ArrayAdapter<String> arrayBar = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, listaBar);
        spinnerBar.setAdapter(arrayBar);

        if(getArguments().getString(ARG_BAR) != null && !getArguments().getString(ARG_BAR).isEmpty()){
            bar = getArguments().getString(ARG_BAR);
            // Converts a pressure back to its spinner index, for example "25" gives 25 - 10 = 15.
            // The value must be a whole number in range; parseInt throws on anything else.
            int barIndex = Integer.parseInt(bar) - 10;
            spinnerBar.setSelection(barIndex);
        }

        if(getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()){
            ft = getArguments().getString(ARG_FT);
            Button buttonFT = (Button) rootView.findViewById(R.id.buttonFitting);
            buttonFT.setText("");
            // Each known fitting sets the button label and icon and loads its DN list. An unlisted
            // value leaves the button text blank and listadodn empty.
            switch (ft){
                case "TES":
                    buttonFT.setText(R.string.tool4_ft_tee);
                    textViewDNMax.setText(R.string.tool4_dn_derivation);
                    listadodn = parserTool5.parseDN(stringRes, "TES");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_tes, 0);
                    break;
                case "BRIDA":
                    buttonFT.setText(R.string.tool4_ft_capping);
                    listadodn = parserTool5.parseDN(stringRes, "TES");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_placaciega, 0);
                    break;
                case "Codos 1/4":
                    buttonFT.setText(R.string.tool4_ft_bend90);
                    listadodn = parserTool5.parseDN(stringRes, "Codos 1/4");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);
                    break;
                case "Codos 1/8":
                    buttonFT.setText(R.string.tool4_ft_bend45);
                    listadodn = parserTool5.parseDN(stringRes, "Codos 1/8");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);
                    break;
                case "Codos 1/16":
                    buttonFT.setText(R.string.tool4_ft_bend22);
                    listadodn = parserTool5.parseDN(stringRes, "Codos 1/16");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);
                    break;
                case "Codos 1/32":
                    buttonFT.setText(R.string.tool4_ft_bend11);
                    listadodn = parserTool5.parseDN(stringRes, "Codos 1/32");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);
                    break;
                case "Cono":
                    // Only this case shows the second DN spinner and renames the first one as the
                    // largest diameter.
                    linearDNMin.setVisibility(View.VISIBLE);
                    textViewDNMax.setText(R.string.tool4_dnmax);
                    buttonFT.setText(R.string.tool4_ft_reducing);
                    listadodn = parserTool5.parseDN(stringRes, "Cono");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_conoreduccion, 0);
                    break;
            }
        }

        // Built after the switch so the adapter wraps whichever DN list the fitting produced.
        ArrayAdapter<String> arrayDN = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodn);
        arrayDN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdnmax.setAdapter(arrayDN);

        // Only a change of the main DN passes true, because the list of smaller diameters depends
        // on it. The other spinners just trigger a recalculation.
        spinnerdnmax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int itemSelected, long id) {
                updateValues(true);
            }
            //En el caso de no seleccionar nada
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerdnmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int itemSelected, long id) {
                updateValues(false);
            }
            //En el caso de no seleccionar nada
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerBar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int itemSelected, long id) {
                updateValues(false);
            }
            //En el caso de no seleccionar nada
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets the coating button's label and selected icon from the argument; an unrecognised
        // value leaves the button with blank text.
        if(getArguments().getString(ARG_CT) != null && !getArguments().getString(ARG_CT).isEmpty()) {
            ct = getArguments().getString(ARG_CT);

            Button btnTool5CT = (Button) rootView.findViewById(R.id.buttonCoating);
            btnTool5CT.setText("");
            switch (ct){
                case "Zn":
                    btnTool5CT.setText(R.string.tool5_ct_zn);
                    btnTool5CT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools5_rv_zn_sel, 0);
                    break;
                case "Pol":
                    btnTool5CT.setText(R.string.tool5_ct_pol);
                    btnTool5CT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools5_rv_pol_sel, 0);
                    break;
                case "Sleeving":
                    btnTool5CT.setText(R.string.tool5_ct_sleeving);
                    btnTool5CT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools5_rv_sleeving_sel, 0);
                    break;
            }
        }

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        spinnerdc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int itemSelected, long id) {
                updateValues(false);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        buttonCT = (Button) rootView.findViewById(R.id.buttonCoating);
        buttonCT.setOnClickListener(onClickListener);


        // Fills the DN-min spinner for the DN selected at this point, the first DN unless one was
        // restored. The dnmax listener rebuilds it after later changes.
        if(getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()){
            dn = String.valueOf(spinnerdnmax.getSelectedItem());
            listadodnmin = parserTool5.parseDNMin(stringRes, ft, dn);
            ArrayAdapter<String> arrayMin = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodnmin);
            arrayMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerdnmin.setAdapter(arrayMin);
        }

        buttonFT = (Button) rootView.findViewById(R.id.buttonFitting);
        buttonFT.setOnClickListener(onClickListener);

        // Restores the height by text match; if no label equals the argument, the spinner keeps
        // its first entry, "1 m".
        if(getArguments().getString(ARG_DC) != null && !getArguments().getString(ARG_DC).isEmpty()) {
            dc = getArguments().getString(ARG_DC);
            for (int i =0 ; i<listadoHigh.size();i++){
                if(listadoHigh.get(i).toString().equals(dc)){
                    spinnerdc.setSelection(i);
                    break;
                }
            }
        }

        // The DN argument is held in bar only for this search. bar is read again from the pressure
        // spinner before any lookup or navigation uses it.
        if(getArguments().getString(ARG_DN) != null && !getArguments().getString(ARG_DN).isEmpty()) {
            bar = getArguments().getString(ARG_DN);
            for (int i =0 ; i<listadodn.size();i++){
                if(listadodn.get(i).toString().equals(bar)){
                    spinnerdnmax.setSelection(i);
                    break;
                }
            }
        }

        // The first result is computed here from the selections set above, so the page shows a
        // value at once instead of waiting for a spinner callback.
        if(getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty() &&
                getArguments().getString(ARG_CT) != null && !getArguments().getString(ARG_CT).isEmpty()) {

            dn = String.valueOf(spinnerdnmax.getSelectedItem());
            dc = String.valueOf(spinnerdc.getSelectedItem());
            bar = String.valueOf(spinnerBar.getSelectedItem());
            // An empty pressure falls back to the first entry, "10", at index 0.
            if(bar.equals("")){
                bar = "10";
                spinnerBar.setSelection(0);
            }
            // A reducing cone needs both diameters, so it uses parseResult2 with dnmin. Every
            // other fitting uses parseResult with the single DN.
            if(ft.equals("Cono")){
                dnmin = String.valueOf(spinnerdnmin.getSelectedItem());
                resultHigh = parserTool5.parseResult2(stringRes, ct, ft, bar, dn,dnmin,dc);
            }else{
                resultHigh = parserTool5.parseResult(stringRes, ct, ft, bar, dn,dc);
            }

            TextView textView=(TextView)rootView.findViewById(R.id.textViewResultAnchorLenght);
            // The sentinel "Consultar" is replaced by the text_empty string. Any other value is
            // formatted to two decimals.
            if(resultHigh!=null && resultHigh.equals("Consultar") )
                textView.setText(getResources().getString(R.string.text_empty));
            else
                textView.setText(formatFloat(resultHigh));

            // Reports a results view to analytics each time a full result is computed in
            // onCreateView.
            GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Longitud de Acerrojado");
        }
        return rootView;
    }

    /**
     * Returns the number with exactly two decimals, for example "3.14159" becomes "3.14" and "2"
     * becomes "2.00". Locale.ENGLISH keeps a dot as the decimal separator on any device. Text that
     * does not parse, or null, is returned unchanged because the exception is swallowed.
     */
    private String formatFloat(String float_string) {
        try {
            Float f = Float.parseFloat(float_string);
            float_string = String.format(java.util.Locale.ENGLISH, "%.2f", f);
        }catch (Exception e){}

        return float_string;
    }
    /**
     * The flag is true only from the main-DN listener, where the DN-min list must be rebuilt
     * before the result is read. Without a fitting argument the method does nothing; without a
     * coating it refreshes DN-min but leaves the result text untouched.
     */
    private void updateValues(boolean udpateDNMin){
        // The resource is read again on every call instead of being kept from onCreateView, so
        // each selection change costs one full read.
        InputStream input = getResources().openRawResource(R.raw.tool5);
        String stringRes=getStringFromInputStream(input);

        if(getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {
            dn = String.valueOf(spinnerdnmax.getSelectedItem());
            bar = String.valueOf(spinnerBar.getSelectedItem());
            if(bar.equals("")){
                bar = "10";
                spinnerBar.setSelection(0);
            }
            dc = String.valueOf(spinnerdc.getSelectedItem());

            // Swapping the DN-min adapter resets its selection, so the dnmin read below gets the
            // first entry of the new list. The new adapter then fires the dnmin listener, which
            // recalculates again with false.
            if(udpateDNMin){
                listadodnmin = parserTool5.parseDNMin(stringRes, ft, dn);
                ArrayAdapter<String> arrayMin = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, listadodnmin);
                arrayMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerdnmin.setAdapter(arrayMin);
            }

            // Recomputes exactly as onCreateView does: the cone takes two diameters, other
            // fittings one.
            if(getArguments().getString(ARG_CT) != null && !getArguments().getString(ARG_CT).isEmpty()) {
                if(ft.equals("Cono")){
                    dnmin = String.valueOf(spinnerdnmin.getSelectedItem());
                    resultHigh = parserTool5.parseResult2(stringRes, ct, ft, bar, dn,dnmin,dc);
                }else{
                    resultHigh = parserTool5.parseResult(stringRes, ct, ft, bar, dn,dc);
                }

                // The result view is found from the spinner's root, since a preselection in
                // onCreateView can call this before the view is attached to the activity.
                TextView textView=(TextView)spinnerdnmax.getRootView().findViewById(R.id.textViewResultAnchorLenght);
                // Unlike onCreateView, a null result is also shown as text_empty here, not passed
                // to formatFloat.
                if(resultHigh==null || resultHigh.equals("Consultar"))
                    textView.setText(getResources().getString(R.string.text_empty));
                else
                    textView.setText(formatFloat(resultHigh));
            }
        }
    }
    /**
     * Joins all lines of the stream with their line breaks removed, so the parsers receive the
     * resource as one unbroken string. Bytes are decoded with the platform default charset.
     */
    private static String getStringFromInputStream(InputStream stream) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Shared by the coating and fitting buttons. It snapshots the current height, pressure and,
     * when a fitting is set, DN, then opens the matching selector fragment with those values.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dc = String.valueOf(spinnerdc.getSelectedItem());
            // Unlike the height and DN reads, this calls toString directly, so the pressure
            // spinner must have a selected item when a button is clicked.
            bar = spinnerBar.getSelectedItem().toString();


            if(getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {
                dn = String.valueOf(spinnerdnmax.getSelectedItem());

            }

            switch (view.getId()) {
                // Passes the fitting, pressure, height and DN, so the coating selector can hand
                // them back through newInstance_selDN or similar.
                case R.id.buttonCoating:
                    SaveDataClass.getInstance(getContext()).addNavigation("tool5_coating");
                    // The 5 matches this page's tool number, as the position argument used by the
                    // factories.
                    Tool5SelCTFragment toolCT = Tool5SelCTFragment.newInstance_selFT(5,ft,bar,dc,dn);
                    FragmentTransaction ftr = getActivity().getSupportFragmentManager().beginTransaction();
                    ftr.replace(R.id.fragment_container, toolCT);
                    // Adding to the back stack lets the back button return to this page. This
                    // fragment instance is kept, and onCreateView runs again when it comes back.
                    ftr.addToBackStack(null);
                    ftr.commit();
                    break;
                case R.id.buttonFitting:
                    SaveDataClass.getInstance(getContext()).addNavigation("tool5_fitting");
                    // No DN is passed, since the chosen fitting decides which diameters are valid.
                    // The caller comes back through newInstance_selDC, which leaves DN empty.
                    Tool4SelFTFragment toolFT = Tool4SelFTFragment.newInstance_selDC(5,bar,dc,ct);
                    FragmentTransaction ftrf = getActivity().getSupportFragmentManager().beginTransaction();
                    ftrf.replace(R.id.fragment_container, toolFT);
                    ftrf.addToBackStack(null);
                    ftrf.commit();
                    break;
            }
        }
    };

    public void hideKeyBoard() {
        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    /**
     * Clears the list before adding, because fields outlive the view: when this fragment returns
     * from the back stack, onCreateView runs again on the same instance and would otherwise append
     * a second set of heights.
     */
    private void addHighs() {
        listadoHigh.clear();
        listadoHigh.add("1 m");
        listadoHigh.add("1.5 m");
        listadoHigh.add("2 m");
    }
}
