/*
 * Shows a calculator screen where the user picks a fitting, a pressure from a fixed list and one
 * or two nominal diameters, and reads two values that parserTool4 looks up in the raw tool4 XML
 * under the keys EMPUJE and MACIZO. The fitting code and a preselected pressure arrive through the
 * argument Bundle. onCreateView sets the labels, images and DN list for that fitting, wires three
 * spinner listeners that recompute both results whenever a selection changes, and then computes a
 * first result itself. All of these share the selection and result fields. A result of "Consultar"
 * is shown as text_empty; any other result is rounded to two decimals and has its dot turned into
 * a comma for some languages. The fitting button opens Tool4SelFTFragment and passes it the
 * current pressure.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainTool4Fragment extends Fragment {

    // Store instance variables
    private int position;
    /**
     * Keys of the argument Bundle. Both factories write ARG_DNMAX and ARG_DNMIN, always as empty
     * strings, while onCreateView reads only position, ft and bar.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_FT = "ft";
    private static final String ARG_BAR = "bar";
    private static final String ARG_DNMAX = "dnmax";
    private static final String ARG_DNMIN = "dnmin";

    /**
     * Builds the fragment with every string argument empty. The ft checks in onCreateView and in
     * each listener therefore fail: no DN list is parsed, nothing is computed, and the screen
     * offers only the pressure spinner, an empty DN spinner and the fitting button.
     */
    public static MainTool4Fragment newInstance(int position) {
        MainTool4Fragment mf = new MainTool4Fragment();
        Bundle b1 = new Bundle();
        b1.putInt(ARG_POSITION, position);
        b1.putString(ARG_FT, "");
        b1.putString(ARG_BAR, "");
        b1.putString(ARG_DNMAX, "");
        b1.putString(ARG_DNMIN, "");
        mf.setArguments(b1);
        return mf;
    }

    /**
     * Carries the chosen fitting code and pressure. ft should be one of the codes handled by the
     * switch in onCreateView. Any other non-empty code leaves the DN list empty and the button
     * blank, but still runs the lookups. bar is matched as text against the addBars entries, so
     * "16" selects index 2.
     */
    public static MainTool4Fragment newInstance_selBar(int position,String bar, String ft) {
        MainTool4Fragment mf = new MainTool4Fragment();
        Bundle b1 = new Bundle();
        b1.putInt(ARG_POSITION, position);
        b1.putString(ARG_FT, ft);
        b1.putString(ARG_BAR, bar);
        b1.putString(ARG_DNMAX, "");
        b1.putString(ARG_DNMIN, "");
        mf.setArguments(b1);
        return mf;
    }

    /**
     * Current selection and last results, shared by onCreateView and all three listeners. Each
     * handler reads bar and dnmax again from the spinners (and dnmin for "Cono") before using
     * them. ft is set only when the ft argument is non-empty, and every ft.equals call sits behind
     * that same check, so ft is never null there.
     */
    String ft, bar, dnmax, dnmin, resultThrust,resultMassif;

    /**
     * listadodn and listadodnmin are replaced by parser results, not changed in place. An adapter
     * therefore has to be built after the assignment to show the new list.
     */
    List<String> listadodn = new ArrayList<String>();
    List<String> listadodnmin = new ArrayList<String>();
    List<String> listadobar = new ArrayList<String>();
    List<String> listResult = new ArrayList<String>();

    Spinner spinnerdnmax;
    Spinner spinnerdnmin;
    Spinner spinnerbar;

    LinearLayout linearDNMin;
    TextView textViewDNMax;

    Button buttonFT;

    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        // Inflate the layout resource that'll be returned
        View rootView = inflater.inflate(R.layout.page_main_tool_4, container, false);

        // The whole resource becomes one string with its line breaks dropped, and parserTool4
        // receives this string on every lookup.
        String xmlData = getStringFromInputStream(
                this.getResources().openRawResource(R.raw.tool4));

        spinnerdnmax = (Spinner) rootView.findViewById(R.id.spinnerdnmax);
        spinnerbar = (Spinner) rootView.findViewById(R.id.spinnerbar);

        // Must run before the bar adapter is built, because the adapter wraps listadobar and shows
        // its entries.
        addBars();

        // construccion del adapter
        ArrayAdapter<String> spinnerArrayAdapter_bar = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadobar);
        spinnerArrayAdapter_bar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Valores en el spinner
        spinnerbar.setAdapter(spinnerArrayAdapter_bar);

        spinnerdnmin = (Spinner) rootView.findViewById(R.id.spinnerdnmin);
        linearDNMin = (LinearLayout) rootView.findViewById(R.id.linearLayoutDNMin);

        textViewDNMax = (TextView) rootView.findViewById(R.id.textViewDNMax);
        // Default label. The TES and Cono cases below replace it.
        textViewDNMax.setText(R.string.tool1_dn);

        // The DN-min row stays hidden for every fitting except "Cono". The min spinner is still
        // filled for the other fittings, but it is out of view.
        linearDNMin.setVisibility(View.GONE);

        ImageView imageViewThrust = (ImageView) rootView.findViewById(R.id.imageViewThrust);
        ImageView imageViewMassif = (ImageView) rootView.findViewById(R.id.imageViewMassif);

        // A null or empty ft, as on the newInstance path, skips all fitting-specific setup.
        if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {
            ft = getArguments().getString(ARG_FT);

            Button buttonFT = (Button) rootView.findViewById(R.id.buttonFitting);
            // Cleared first so that an ft matched by no case shows an empty button rather than the
            // layout's text.
            buttonFT.setText("");

            // Each case sets the button label and icon, the DN list parsed for that fitting, and
            // the two result images. The four bend cases share one icon and one image pair; they
            // differ only in label and parser key.
            switch (ft) {
                case "TES": {
                    buttonFT.setText(R.string.tool4_ft_tee);
                    listadodn = parserTool4.parseDN(xmlData, "TES");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_tes, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_tes);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_tes);

                    textViewDNMax.setText(R.string.tool4_dn_derivation);

                    break;
                }
                case "BRIDA": {
                    buttonFT.setText(R.string.tool4_ft_capping);

                    // BRIDA takes its DN list from the "TES" key, not its own. Its results are
                    // still looked up with ft "BRIDA" through parseResult1.
                    listadodn = parserTool4.parseDN(xmlData, "TES");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_placaciega, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_bridaciega);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_bridaciega);

                    break;
                }
                case "Codos 1/4": {
                    buttonFT.setText(R.string.tool4_ft_bend90);
                    listadodn = parserTool4.parseDN(xmlData, "Codos 1/4");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_4codos);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_4codos);

                    break;
                }
                case "Codos 1/8": {
                    buttonFT.setText(R.string.tool4_ft_bend45);
                    listadodn = parserTool4.parseDN(xmlData, "Codos 1/8");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_4codos);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_4codos);

                    break;
                }
                case "Codos 1/16": {
                    buttonFT.setText(R.string.tool4_ft_bend22);
                    listadodn = parserTool4.parseDN(xmlData, "Codos 1/16");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_4codos);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_4codos);

                    break;
                }
                case "Codos 1/32": {
                    buttonFT.setText(R.string.tool4_ft_bend11);
                    listadodn = parserTool4.parseDN(xmlData, "Codos 1/32");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_4codos, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_4codos);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_4codos);

                    break;
                }
                case "Cono": {
                    // Cono is the only fitting with a second diameter. The min row is shown and
                    // the first spinner is relabelled as maximum DN. Its results come from
                    // parseResult2, which takes dnmin instead of ft.
                    linearDNMin.setVisibility(View.VISIBLE);
                    textViewDNMax.setText(R.string.tool4_dnmax);

                    buttonFT.setText(R.string.tool4_ft_reducing);
                    listadodn = parserTool4.parseDN(xmlData, "Cono");
                    buttonFT.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftools4_conoreduccion, 0);

                    imageViewThrust.setImageResource(R.drawable.ftools4_result_empuje_conored);
                    imageViewMassif.setImageResource(R.drawable.ftools4_result_macizo_conored);

                    break;
                }
            }
        }
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        // On a pressure change, rebuilds the DN-min list for the new pressure and DN max, then
        // recomputes and shows both results. Setting the new adapter resets the min spinner to the
        // first item, and that item is the dnmin read for "Cono" right after.
        spinnerbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // The raw tool4 resource is read again on every selection instead of reusing the
                // xmlData read in onCreateView.
                String xmlData = getStringFromInputStream(
                        getResources().openRawResource(R.raw.tool4));

                if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {

                    // Both values are read again from the spinners. An empty spinner returns null
                    // from getSelectedItem, and String.valueOf turns that into the text "null",
                    // which is then passed to the parser.
                    dnmax = String.valueOf(spinnerdnmax.getSelectedItem());
                    bar = String.valueOf(spinnerbar.getSelectedItem());

                    listadodnmin = parserTool4.parseDNMin(xmlData, ft, bar, dnmax);
                    ArrayAdapter<String> spinnerArrayAdapter_dnmin = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodnmin);
                    spinnerArrayAdapter_dnmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerdnmin.setAdapter(spinnerArrayAdapter_dnmin);


                    if (ft.equals("Cono")) {

                        dnmin = String.valueOf(spinnerdnmin.getSelectedItem());

                        // A result equal to "Consultar" is left unformatted so that the display
                        // step can recognise it and swap it for text_empty. Any other value goes
                        // through formatFloat.
                        resultThrust = parserTool4.parseResult2(xmlData, "EMPUJE", bar, dnmax, dnmin);
                        if (!resultThrust.equals("Consultar")) {
                            resultThrust = formatFloat(resultThrust);
                        }

                        resultMassif = parserTool4.parseResult2(xmlData, "MACIZO", bar, dnmax, dnmin);
                        if (!resultMassif.equals("Consultar")) {
                            resultMassif = formatFloat(resultMassif);
                        }

                    } else {
                        resultThrust = parserTool4.parseResult1(xmlData, "EMPUJE", ft, bar, dnmax);
                        if (!resultThrust.equals("Consultar")) {
                            resultThrust = formatFloat(resultThrust);
                        }

                        resultMassif = parserTool4.parseResult1(xmlData, "MACIZO", ft, bar, dnmax);
                        if (!resultMassif.equals("Consultar")) {
                            resultMassif = formatFloat(resultMassif);
                        }

                    }

                    // These views are looked up through rootView, since the bar preselection below
                    // can call this before rootView is attached to the activity.
                    TextView textViewResultThrust = (TextView) rootView.findViewById(R.id.textViewResultThrust);
                    TextView textViewResultMassif = (TextView) rootView.findViewById(R.id.textViewResultMassif);

                    // "Consultar" itself is never shown; it is replaced with the localized
                    // text_empty string.
                    String textThrust = resultThrust;
                    if (resultThrust.equals("Consultar")) {
                        textThrust = getResources().getString(R.string.text_empty);
                    }

                    String textMassif = resultMassif;
                    if (resultMassif.equals("Consultar")) {
                        textMassif = getResources().getString(R.string.text_empty);
                    }

                    // The comma swap comes last, after formatFloat has produced a dot decimal. For
                    // example, "12.5" becomes "12.50", then "12,50" when flag_lang is "es".
                    textViewResultThrust.setText(cambiarPuntoComa(textThrust));
                    textViewResultMassif.setText(cambiarPuntoComa(textMassif));

                }
            }
                                                  @Override
                                                  public void onNothingSelected(AdapterView<?> parent) {
                                                  }
                                              }
        );

        // construccion del adapter
        ArrayAdapter<String> spinnerArrayAdapter_dn = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodn);
        spinnerArrayAdapter_dn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Valores en el spinner
        spinnerdnmax.setAdapter(spinnerArrayAdapter_dn);
        // Same recomputation as the bar listener. The DN-min list depends on dnmax, so it is
        // rebuilt before any result is read. Here the result views are found through the activity,
        // which only finds them once this fragment's view is attached.
        spinnerdnmax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                                   @Override
                                                   public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                                                       String xmlData = getStringFromInputStream(
                                                               getResources().openRawResource(R.raw.tool4));

                                                       if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {

                                                           dnmax = String.valueOf(spinnerdnmax.getSelectedItem());
                                                           bar = String.valueOf(spinnerbar.getSelectedItem());

                                                           listadodnmin = parserTool4.parseDNMin(xmlData, ft, bar, dnmax);
                                                           ArrayAdapter<String> spinnerArrayAdapter_dnmin = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodnmin);
                                                           spinnerArrayAdapter_dnmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                           spinnerdnmin.setAdapter(spinnerArrayAdapter_dnmin);

                                                           if (ft.equals("Cono")) {

                                                               dnmin = String.valueOf(spinnerdnmin.getSelectedItem());

                                                               resultThrust = parserTool4.parseResult2(xmlData, "EMPUJE", bar, dnmax, dnmin);
                                                               if (!resultThrust.equals("Consultar")) {
                                                                   resultThrust = formatFloat(resultThrust);
                                                               }

                                                               resultMassif = parserTool4.parseResult2(xmlData, "MACIZO", bar, dnmax, dnmin);
                                                               if (!resultMassif.equals("Consultar")) {
                                                                   resultMassif = formatFloat(resultMassif);
                                                               }

                                                           } else {
                                                               resultThrust = parserTool4.parseResult1(xmlData, "EMPUJE", ft, bar, dnmax);
                                                               if (!resultThrust.equals("Consultar")) {
                                                                   resultThrust = formatFloat(resultThrust);
                                                               }

                                                               resultMassif = parserTool4.parseResult1(xmlData, "MACIZO", ft, bar, dnmax);
                                                               if (!resultMassif.equals("Consultar")) {
                                                                   resultMassif = formatFloat(resultMassif);
                                                               }

                                                           }

                                                           TextView textViewResultThrust = (TextView) getActivity().findViewById(R.id.textViewResultThrust);
                                                           TextView textViewResultMassif = (TextView) getActivity().findViewById(R.id.textViewResultMassif);

                                                           String textThrust = resultThrust;
                                                           if (resultThrust.equals("Consultar")) {
                                                               textThrust = getResources().getString(R.string.text_empty);
                                                           }

                                                           String textMassif = resultMassif;
                                                           if (resultMassif.equals("Consultar")) {
                                                               textMassif = getResources().getString(R.string.text_empty);
                                                           }

                                                           textViewResultThrust.setText(cambiarPuntoComa(textThrust));
                                                           textViewResultMassif.setText(cambiarPuntoComa(textMassif));
                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> parent) {
                                                   }
                                               }
        );

        // Recomputes the results only. A change of minimum DN does not alter the min list, so the
        // adapter is left alone and the user's choice stays selected. For fittings other than
        // "Cono", this hidden spinner can still fire, and the results are then recomputed from ft,
        // bar and dnmax alone.
        spinnerdnmin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                                   @Override
                                                   public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                       String xmlData = getStringFromInputStream(
                                                               getResources().openRawResource(R.raw.tool4));

                                                       if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {

                                                           dnmax = String.valueOf(spinnerdnmax.getSelectedItem());
                                                           bar = String.valueOf(spinnerbar.getSelectedItem());

                                                           if (ft.equals("Cono")) {

                                                               dnmin = String.valueOf(spinnerdnmin.getSelectedItem());

                                                               resultThrust = parserTool4.parseResult2(xmlData, "EMPUJE", bar, dnmax, dnmin);
                                                               if (!resultThrust.equals("Consultar")) {
                                                                   resultThrust = formatFloat(resultThrust);
                                                               }

                                                               resultMassif = parserTool4.parseResult2(xmlData, "MACIZO", bar, dnmax, dnmin);
                                                               if (!resultMassif.equals("Consultar")) {
                                                                   resultMassif = formatFloat(resultMassif);
                                                               }

                                                           } else {
                                                               resultThrust = parserTool4.parseResult1(xmlData, "EMPUJE", ft, bar, dnmax);
                                                               if (!resultThrust.equals("Consultar")) {
                                                                   resultThrust = formatFloat(resultThrust);
                                                               }

                                                               resultMassif = parserTool4.parseResult1(xmlData, "MACIZO", ft, bar, dnmax);
                                                               if (!resultMassif.equals("Consultar")) {
                                                                   resultMassif = formatFloat(resultMassif);
                                                               }

                                                           }

                                                           TextView textViewResultThrust = (TextView) getActivity().findViewById(R.id.textViewResultThrust);
                                                           TextView textViewResultMassif = (TextView) getActivity().findViewById(R.id.textViewResultMassif);

                                                           String textThrust = resultThrust;
                                                           if (resultThrust.equals("Consultar")) {
                                                               textThrust = getResources().getString(R.string.text_empty);
                                                           }

                                                           String textMassif = resultMassif;
                                                           if (resultMassif.equals("Consultar")) {
                                                               textMassif = getResources().getString(R.string.text_empty);
                                                           }

                                                           textViewResultThrust.setText(cambiarPuntoComa(textThrust));
                                                           textViewResultMassif.setText(cambiarPuntoComa(textMassif));
                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected(AdapterView<?> parent) {
                                                   }
                                               }
        );

        // Fills the DN-min spinner once, using the pressure selected at this point (the first
        // addBars entry, "10") and the first DN. This gives the first Cono calculation below a
        // dnmin to read.
        if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {
            dnmax = String.valueOf(spinnerdnmax.getSelectedItem());
            bar = String.valueOf(spinnerbar.getSelectedItem());

            listadodnmin = parserTool4.parseDNMin(xmlData, ft, bar, dnmax);
            ArrayAdapter<String> spinnerArrayAdapter_dnmin = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item, listadodnmin);
            spinnerArrayAdapter_dnmin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerdnmin.setAdapter(spinnerArrayAdapter_dnmin);
        }

        buttonFT = (Button) rootView.findViewById(R.id.buttonFitting);
        buttonFT.setOnClickListener(onClickListener);

        // Preselects the pressure passed in. The loop index matches the spinner position because
        // the bar adapter wraps listadobar itself. A value not in the list leaves the first entry
        // selected.
        if (getArguments().getString(ARG_BAR) != null && !getArguments().getString(ARG_BAR).isEmpty()) {
            bar = getArguments().getString(ARG_BAR);
            for (int i = 0; i < listadobar.size(); i++) {
                if ((listadobar.get(i).toString()).equals(bar)) {
                    spinnerbar.setSelection(i);
                    break;
                }
            }
        }

        // Computes the first results right away with the preselected pressure, so values appear
        // without waiting for a listener callback. The views come from rootView because it is not
        // attached yet. dnmin here comes from the list filled above.
        if (getArguments().getString(ARG_FT) != null && !getArguments().getString(ARG_FT).isEmpty()) {
            dnmax = String.valueOf(spinnerdnmax.getSelectedItem());
            bar = String.valueOf(spinnerbar.getSelectedItem());

            if (ft.equals("Cono")) {

                dnmin = String.valueOf(spinnerdnmin.getSelectedItem());

                resultThrust = parserTool4.parseResult2(xmlData, "EMPUJE", bar, dnmax, dnmin);
                if (!resultThrust.equals("Consultar")) {
                    resultThrust = formatFloat(resultThrust);
                }

                resultMassif = parserTool4.parseResult2(xmlData, "MACIZO", bar, dnmax, dnmin);
                if (!resultMassif.equals("Consultar")) {
                    resultMassif = formatFloat(resultMassif);
                }

            } else {
                resultThrust = parserTool4.parseResult1(xmlData, "EMPUJE", ft, bar, dnmax);
                if (!resultThrust.equals("Consultar")) {
                    resultThrust = formatFloat(resultThrust);
                }

                resultMassif = parserTool4.parseResult1(xmlData, "MACIZO", ft, bar, dnmax);
                if (!resultMassif.equals("Consultar")) {
                    resultMassif = formatFloat(resultMassif);
                }

            }

            TextView textViewResultThrust = (TextView) rootView.findViewById(R.id.textViewResultThrust);
            TextView textViewResultMassif = (TextView) rootView.findViewById(R.id.textViewResultMassif);

            String textThrust = resultThrust;
            if (resultThrust.equals("Consultar")) {
                textThrust = getResources().getString(R.string.text_empty);
            }

            String textMassif = resultMassif;
            if (resultMassif.equals("Consultar")) {
                textMassif = getResources().getString(R.string.text_empty);
            }

            textViewResultThrust.setText(cambiarPuntoComa(textThrust));
            textViewResultMassif.setText(cambiarPuntoComa(textMassif));
            
            //Google Analytics
            GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Macizo de Anclaje");
        }

        return rootView;
    }

    /**
     * Records the "tool4_fitting" step in SaveDataClass, then replaces this screen with the
     * fitting chooser and passes it the pressure. The transaction goes on the back stack, so Back
     * returns here and onCreateView rebuilds the view from this fragment's unchanged arguments.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonFitting:

                    // Read at click time so that a pressure chosen after the view was created is
                    // the one passed on.
                    bar = String.valueOf(spinnerbar.getSelectedItem());

                    SaveDataClass.getInstance(MainTool4Fragment.this.getContext()).addNavigation("tool4_fitting");

                    Tool4SelFTFragment nextFragment = Tool4SelFTFragment.newInstance_selFT(4, bar);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, nextFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    break;
            }
        }
    };

    /**
     * Reads the stream line by line and joins the lines without separators. On an IOException the
     * stack trace is printed, and the text read so far is returned, which may be an empty string.
     * The reader, and with it the stream, is closed in either case.
     */
    private static String getStringFromInputStream(InputStream stream) {

        BufferedReader reader = null;
        StringBuilder resultingString = new StringBuilder();
        String line;

        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            while ((line = reader.readLine()) != null)
                resultingString.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resultingString.toString();
    }

    // Agregamos las bat para que aparezcan en el spinner

    private void addBars() {

        // Cleared first because the field outlives the view. When this fragment comes back from
        // the back stack, onCreateView runs again on the same instance, and the six pressures
        // would otherwise be added a second time.
        listadobar.clear();

        // Only these six values are offered, so an ARG_BAR value outside them cannot be selected.
        listadobar.add("10");
        listadobar.add("12");
        listadobar.add("16");
        listadobar.add("20");
        listadobar.add("25");
        listadobar.add("30");

    }

    /**
     * Rounds to two decimals with a fixed English locale so that the separator is always a dot,
     * which cambiarPuntoComa relies on. For example, "3.14159" becomes "3.14" and "7" becomes
     * "7.00". Text that Float.parseFloat rejects, such as a value with a comma, is returned
     * unchanged.
     */
    private String formatFloat(String number) {
        try {
            return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(number));

        } catch (Exception e) {
            return number;
        }
    }

    // Funcion para mostrar coma en lugar de punto en el resultado
    private String cambiarPuntoComa(String numero) {

        // flag_lang is a string resource. For "es", "fr", "no" and "pl" every dot in the text is
        // replaced, so "1234.50" becomes "1234,50"; any other value returns the text unchanged.
        String flagPais = getString(R.string.flag_lang);

        if (flagPais.equals("es") || flagPais.equals("fr") || flagPais.equals("no") || flagPais.equals("pl")) {
            return numero.replace('.', ',');

        } else {
            return numero;
        }
    }
}
