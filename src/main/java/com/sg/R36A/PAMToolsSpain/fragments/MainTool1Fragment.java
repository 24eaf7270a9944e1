/*
 * Shows a pressure-lookup screen in three linked choices: a gt value picked earlier, a joint type
 * (tj) picked on another screen, then a DN and, for some joints, a PC or PN value picked from
 * spinners. The chosen gt, dn and tj arrive as fragment arguments, and an empty string means "not
 * chosen yet". onCreateView rebuilds the whole form from those arguments. Each spinner change
 * rereads a language-specific raw XML resource and asks parserTool1 for three values, which fill
 * the PFA, PMA and PEA text views. The joint button opens Tool1SelTJFragment, which comes back
 * here through newInstance_selTJ.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class MainTool1Fragment extends Fragment {

    /**
     * PN options for the flange spinner; refilled with four entries on every onCreateView, then
     * trimmed for some gt values.
     */
    List<String> tiposBridas = new ArrayList<String>();
    List<String> listSpectrum = new ArrayList<String>();
    /**
     * DN options parsed from the XML for the current gt and tj; backs spinnerdn through adapter2.
     */
    List<String> listadodn = new ArrayList<String>();
    List<String> listadopc = new ArrayList<String>();
    /**
     * Last parser result; positions 0, 1 and 2 are read as PFA, PMA and PEA.
     */
    List<String> listResult = new ArrayList<String>();
    TextView tvPFA, tvPMA, tvPEA;
    /**
     * Current selections; gt and tj come from the arguments, while dn and pc follow the spinners
     * and onDNChanged.
     */
    String gt, dn, tj, pc;
    /**
     * Wraps the PC spinner; shown only when parserTool1.pcForDN has an entry for the current tj
     * and dn.
     */
    View pcContainer;
    ArrayAdapter<String> adapter;
    Spinner spinnerdn, spinnerpc, spinnerpn;
    Button buttonJoint;
    private static final String ARG_POSITION = "position";
    private static final String ARG_GT = "gt";
    private static final String ARG_DN = "dn";
    private static final String ARG_TJ = "tj";
    private int position;

    /**
     * Handles only the joint button: it records the "tool1_tj" navigation step, then swaps in the
     * joint picker with the current gt and the DN shown in spinnerdn.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Select Joint
            if (view.getId() == R.id.buttonJoint) {
                SaveDataClass.getInstance(getContext()).addNavigation("tool1_tj");

                Fragment tj_fragment;
                tj_fragment = Tool1SelTJFragment.newInstance(0, gt,String.valueOf(spinnerdn.getSelectedItem()));
                // addToBackStack(null) lets the back key return to this fragment instead of
                // leaving the container.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.fragment_container, tj_fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        }
    };


    /**
     * Starts the tool with nothing chosen; the empty strings make every later "non-empty argument"
     * check fail, so no results are computed.
     */
    public static MainTool1Fragment newInstance(int position) {
        MainTool1Fragment fragment = new MainTool1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_GT, "");
        args.putString(ARG_DN, "");
        args.putString(ARG_TJ, "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used once a gt is picked; dn and tj stay empty, so the DN spinner is filled but disabled and
     * no results show.
     */
    public static MainTool1Fragment newInstance_selGT(int position, String gt) {
        MainTool1Fragment fragment = new MainTool1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_GT, gt);
        args.putString(ARG_DN, "");
        args.putString(ARG_TJ, "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when the joint picker returns; with all three arguments set, onCreateView restores the
     * DN and fills the results at once.
     */
    public static MainTool1Fragment newInstance_selTJ(int position, String gt, String dn, String tj) {
        MainTool1Fragment fragment = new MainTool1Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_GT, gt);
        args.putString(ARG_DN, dn);
        args.putString(ARG_TJ, tj);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // position is stored but not read again in this class.
        position = getArguments().getInt(ARG_POSITION);

        View view = inflater.inflate(R.layout.page_main_tool_1, container, false);

        final String stringXML;

        // The XML string is read here once for parseDN and the initial result; the listeners
        // reread it on each change.
        stringXML = getStringFromInputStream(getXMLTool1());
        // The field list outlives the view, so it is cleared first; otherwise the four entries
        // would repeat each time the view is rebuilt from the back stack.
        tiposBridas.clear();
        tiposBridas.add("PN 10");
        tiposBridas.add("PN 16");
        tiposBridas.add("PN 25");
        tiposBridas.add("PN 40");

        // All gt-dependent setup sits inside this check: the selected-state image replaces the
        // pipeline button, and the DN list is parsed for that gt and joint.
        if (getArguments().getString(ARG_GT) != null &&
                !getArguments().getString(ARG_GT).isEmpty()) {

            gt = getArguments().getString(ARG_GT);
            Button pipeBtn = (Button) view.findViewById(R.id.buttonPipeline);
            pipeBtn.setText("");
            ImageButton image = (ImageButton) view.findViewById(R.id.imagePipeline);

            // tj may still be an empty string here (gt chosen, joint not yet); parseDN receives it
            // as is.
            tj = getArguments().getString(ARG_TJ);

            // A gt not matched by any case leaves the image and pipeline button as laid out and
            // listadodn unchanged from its last value.
            switch (gt) {
                case "INTEGRAL":
                    image.setImageResource(R.drawable.ftools1_gt_integral_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "INTEGRAL", tj);
                    break;
                case "URBITAL":
                    image.setImageResource(R.drawable.ftools1_gt_urbital_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "URBITAL", tj);
                    break;
                case "ALPINAL":
                    image.setImageResource(R.drawable.ftools1_gt_alpinal_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "ALPINAL", tj);
                    break;
                case "BLUTOP":
                    image.setImageResource(R.drawable.ftools1_gt_blutop_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "BLUTOP", tj);
                    // This gt offers only PN 10 to PN 25, so the flange spinner gets three
                    // entries.
                    tiposBridas.remove("PN 40");
                    break;
                case "ZMU":
                    image.setImageResource(R.drawable.ftools1_gt_zmu_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "ZMU", tj);
                    break;
                case "NATURAL":
                    image.setImageResource(R.drawable.ftools1_gt_natural_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "NATURAL", tj);
                    break;
                case "TOPAZ":
                    image.setImageResource(R.drawable.ftools1_gt_topaz_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "TOPAZ", tj);
                    // This gt offers only PN 10 and PN 16; both higher ratings are removed.
                    tiposBridas.remove("PN 25");
                    tiposBridas.remove("PN 40");
                    break;
                case "IRRIGAL":
                    image.setImageResource(R.drawable.ftools1_gt_irrigal_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "IRRIGAL", tj);
                    break;
                case "CLASSIC":
                    image.setImageResource(R.drawable.ftools1_gt_standard_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "CLASSIC", tj);
                    break;
                case "PAMTT":
                    image.setImageResource(R.drawable.ftools1_gt_pamtt_sel);
                    image.setVisibility(View.VISIBLE);
                    pipeBtn.setVisibility(View.GONE);
                    listadodn = parserTool1.parseDN(stringXML, "PAMTT", tj);
                    break;
            }

        }

        Toolbar toolbar = (Toolbar) this.getActivity().findViewById(R.id.toolbar);

        pcContainer = view.findViewById(R.id.containerPC);
        spinnerpc = (Spinner) view.findViewById(R.id.spinnerPC);
        spinnerdn = (Spinner) view.findViewById(R.id.spinnerdn);
        tvPFA = (TextView) view.findViewById(R.id.textViewResultPFA);
        tvPMA = (TextView) view.findViewById(R.id.textViewResultPMA);
        tvPEA = (TextView) view.findViewById(R.id.textViewResultPEA);


        // Region spinnerdn
        spinnerdn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // dn follows the spinner's current item; onDNChanged then rebuilds the PC choices
                // for the new tj and dn pair and refreshes the results.
                dn = String.valueOf(spinnerdn.getSelectedItem());

                onDNChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Region spinnerPC
        spinnerpc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A PC change only needs a new result lookup; the DN and PC lists stay as they
                // are.
                pc = String.valueOf(spinnerpc.getSelectedItem());
                getResults();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Region spinnerPN

        LinearLayout mainpn = (LinearLayout) view.findViewById(R.id.tools1_linear_pn);
        spinnerpn = (Spinner) view.findViewById(R.id.spinnerpn);

        // tiposBridas has already been trimmed by the gt switch above, so the adapter shows only
        // the allowed ratings.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, tiposBridas);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerpn.setAdapter(adapter3);

        spinnerpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Runs only when gt, dn and tj arguments are all non-empty and the joint is
                // "BRIDAS"; any other joint ignores PN changes.
                final String stringXML = getStringFromInputStream(getXMLTool1());

                if (getArguments().getString(ARG_GT) != null &&
                        !getArguments().getString(ARG_GT).isEmpty()) {
                    if (getArguments().getString(ARG_DN) != null &&
                            !getArguments().getString(ARG_DN).isEmpty()) {
                        if (getArguments().getString(ARG_TJ) != null &&
                                !getArguments().getString(ARG_TJ).isEmpty()) {

                            if (tj.equals("BRIDAS")) {
                                // The spinner label is mapped to the XML key by swapping the space
                                // for an underscore, e.g. "PN 16" to "PN_16"; any unmatched label,
                                // such as "null" from an empty spinner, falls back to PN_10.
                                String pn = "PN_10";

                                String temppn = String.valueOf(spinnerpn.getSelectedItem());
                                switch (temppn) {
                                    case "PN 10":
                                        pn = "PN_10";
                                        break;
                                    case "PN 16":
                                        pn = "PN_16";
                                        break;
                                    case "PN 25":
                                        pn = "PN_25";
                                        break;
                                    case "PN 40":
                                        pn = "PN_40";
                                        break;
                                }

                                // Flange results depend on dn and pn only, not on gt or pc.
                                listResult = parserTool1.parseResultFlanges(stringXML, dn, pn);

                                // These views are looked up through the activity rather than the
                                // fragment's view, so they resolve only while this layout is
                                // attached.
                                TextView tv_pfa = (TextView) getActivity().findViewById(R.id.textViewResultPFA);
                                TextView tv_pma = (TextView) getActivity().findViewById(R.id.textViewResultPMA);
                                TextView tv_pea = (TextView) getActivity().findViewById(R.id.textViewResultPEA);


                                String tpfa;
                                // The parser marks a missing value with "Consultar", which is
                                // replaced by the text_empty string; entries 0 to 2 are read
                                // without a size check, so the flange lookup must return at least
                                // three.
                                if (listResult.get(0).equals("Consultar")) {
                                    tpfa = getResources().getString(R.string.text_empty);
                                } else tpfa = listResult.get(0);

                                tv_pfa.setText(tpfa);

                                String tpma;
                                if (listResult.get(1).equals("Consultar")) {
                                    tpma = getResources().getString(R.string.text_empty);
                                } else tpma = listResult.get(1);

                                tv_pma.setText(tpma);

                                String tpea;
                                if (listResult.get(2).equals("Consultar")) {
                                    tpea = getResources().getString(R.string.text_empty);
                                } else tpea = listResult.get(2);

                                tv_pea.setText(tpea);

                                GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Presiones Admisibles");
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Setting the adapter selects its first item, so the DN listener will also fire once after
        // layout; with no gt argument listadodn is empty and the spinner stays blank.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, android.R.id.text1, listadodn);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdn.setAdapter(adapter2);

        // Control spinnerDN
        if (tj == null || tj.isEmpty()) {
            spinnerdn.setEnabled(false);
        }


        // Restores the DN passed back from the joint picker: the loop selects the first matching
        // label, and if none matches the spinner stays on item 0 while the dn field keeps the
        // argument value.
        if (getArguments().getString(ARG_DN) != null &&
                !getArguments().getString(ARG_DN).isEmpty()) {

            dn = getArguments().getString(ARG_DN);

            for (int i = 0; i < listadodn.size(); i++) {
                if (listadodn.get(i).toString().equals(dn)) {
                    spinnerdn.setSelection(i);
                    break;
                }
            }

            // Called directly so that pc and the results are ready before the result block below
            // runs, instead of waiting for the spinner's delayed selection callback.
            onDNChanged();
        }

        if (getArguments().getString(ARG_TJ) != null &&
                !getArguments().getString(ARG_TJ).isEmpty()) {

            // Reassigned from the same argument read at the gt branch; it also covers the case
            // where tj is set but gt is empty.
            tj = getArguments().getString(ARG_TJ);

            Button buttonJoint1 = (Button) view.findViewById(R.id.buttonJoint);
            // getTextTJ calls gt.equals, so this line needs gt to be non-null; gt is set whenever
            // a non-empty gt argument exists.
            buttonJoint1.setText(getTextTJ(tj));
            buttonJoint1.setCompoundDrawablesWithIntrinsicBounds(0, 0, getDrawableTJ(tj), 0);

            // The PN row appears only for flange joints, matching the listener and result code,
            // which use pn only when tj is "BRIDAS".
            if (tj.equals("BRIDAS")) {
                mainpn.setVisibility(View.VISIBLE);
            }
        }

        // Computes the initial result with the same rules as getResults but through the local
        // view, since tvPFA and the others belong to it; pc here is the value onDNChanged chose at
        // the restore step, because both blocks need the same dn argument.
        if (getArguments().getString(ARG_GT) != null &&
                !getArguments().getString(ARG_GT).isEmpty()) {
            if (getArguments().getString(ARG_DN) != null &&
                    !getArguments().getString(ARG_DN).isEmpty()) {
                if (getArguments().getString(ARG_TJ) != null &&
                        !getArguments().getString(ARG_TJ).isEmpty()) {

                    if (tj.equals("BRIDAS")) {
                        // Same label-to-key mapping as the PN listener: "PN 40" becomes "PN_40",
                        // and anything else keeps the PN_10 default.
                        String pn = "PN_10";

                        String temppn = String.valueOf(spinnerpn.getSelectedItem());
                        switch (temppn) {
                            case "PN 10":
                                pn = "PN_10";
                                break;
                            case "PN 16":
                                pn = "PN_16";
                                break;
                            case "PN 25":
                                pn = "PN_25";
                                break;
                            case "PN 40":
                                pn = "PN_40";
                                break;
                        }

                        listResult = parserTool1.parseResultFlanges(stringXML, dn, pn);
                    } else {

                        // Non-flange joints look up by gt, dn, tj and pc; pc is null when the pair
                        // has no PC list.
                        listResult = parserTool1.parseResult(stringXML, gt, dn, tj, pc);
                    }

                    TextView tv_pfa = (TextView) view.findViewById(R.id.textViewResultPFA);
                    TextView tv_pma = (TextView) view.findViewById(R.id.textViewResultPMA);
                    TextView tv_pea = (TextView) view.findViewById(R.id.textViewResultPEA);


                    String tpfa = "";
                    String tpma = "";
                    String tpea = "";
                    // A result with fewer than three entries leaves all three views blank instead
                    // of reading past the end.
                    if (listResult.size() > 2) {

                        if (listResult.get(0).equals("Consultar")) {
                            tpfa = getResources().getString(R.string.text_empty);
                        } else tpfa = listResult.get(0);

                        if (listResult.get(1).equals("Consultar")) {
                            tpma = getResources().getString(R.string.text_empty);
                        } else tpma = listResult.get(1);

                        if (listResult.get(2).equals("Consultar")) {
                            tpea = getResources().getString(R.string.text_empty);
                        } else tpea = listResult.get(2);

                    }

                    tv_pfa.setText(tpfa);
                    tv_pma.setText(tpma);
                    tv_pea.setText(tpea);

                    // Reports a results view each time values are shown, including on this first
                    // build.
                    GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Presiones Admisibles");
                }
            }
        }

        //Region buttonJoint
        buttonJoint = (Button) view.findViewById(R.id.buttonJoint);
        // The joint picker needs a gt to filter its choices, so the button stays disabled until
        // one is chosen.
        if (gt != null && !gt.isEmpty()) {
            buttonJoint.setEnabled(true);
        } else {
            buttonJoint.setEnabled(false);
        }

        buttonJoint.setOnClickListener(onClickListener);


        // Inflate the layout for this fragment
        return view;
    }

    /**
     * Rebuilds the PC choices for the current joint and DN, then always refreshes the results. The
     * lookup key joins tj and dn with a dot, e.g. tj STD and dn 150 give "STD.150". When either
     * part is empty, or the key is absent from parserTool1.pcForDN, pc becomes null and the PC row
     * is hidden, so parseResult is called without a PC.
     */
    private void onDNChanged() {
        if (!TextUtils.isEmpty(tj) && !TextUtils.isEmpty(dn)) {
            String key = tj + "." + dn;
            // pcForDN is a static map on parserTool1, so it must already be filled by an earlier
            // parse for any key to match.
            if (parserTool1.pcForDN.containsKey(key)) {
                pcContainer.setVisibility(View.VISIBLE);
                List<String> list_pc_dn = parserTool1.pcForDN.get(key);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item,
                        android.R.id.text1, list_pc_dn);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter selects item 0 at once, so pc can be read right after; an empty
                // list gives getSelectedItem() null and String.valueOf turns that into the text
                // "null".
                spinnerpc.setAdapter(adapter2);
                spinnerpc.setEnabled(true);
                pc = String.valueOf(spinnerpc.getSelectedItem());
            } else {
                pc = null;
                pcContainer.setVisibility(View.GONE);
            }
        } else {
            pc = null;
            pcContainer.setVisibility(View.GONE);
        }
        getResults();
    }

    /**
     * Looks up and shows the three pressures for the current selections. It acts only when the gt,
     * dn and tj arguments are all non-empty, so the arguments decide whether to compute, while the
     * fields dn, tj, pc and the PN spinner decide what to compute. Flange joints use dn and pn;
     * every other joint uses gt, dn, tj and pc. Values marked "Consultar" become the text_empty
     * string, and a result with fewer than three entries clears all three views.
     */
    private void getResults(){
        final String stringXML = getStringFromInputStream(getXMLTool1());

        String pfa = "";
        String pma = "";
        String pea = "";

        // The gt argument is null-checked before isEmpty is called on it, so a missing argument
        // skips the work instead of failing.
        if (getArguments().getString(ARG_GT) != null) {
            String selectedGT = getArguments().getString(ARG_GT);
            if (!selectedGT.isEmpty() &&
                    getArguments().getString(ARG_DN) != null &&
                    !getArguments().getString(ARG_DN).isEmpty()) {
                if (getArguments().getString(ARG_TJ) != null &&
                        !getArguments().getString(ARG_TJ).isEmpty()) {

                    if (tj.equals("BRIDAS")) {
                        // PN_10 is the default key when the spinner label matches no case.
                        String pn = "PN_10";

                        String temppn = String.valueOf(spinnerpn.getSelectedItem());
                        switch (temppn) {
                            case "PN 10":
                                pn = "PN_10";
                                break;
                            case "PN 16":
                                pn = "PN_16";
                                break;
                            case "PN 25":
                                pn = "PN_25";
                                break;
                            case "PN 40":
                                pn = "PN_40";
                                break;
                        }

                        listResult = parserTool1.parseResultFlanges(stringXML, dn, pn);
                    } else {
                        listResult = parserTool1.parseResult(stringXML, gt, dn, tj, pc);
                    }

                    if (listResult.size() > 2) {
                        if (listResult.get(0).equals("Consultar")) {
                            pfa = getResources().getString(R.string.text_empty);
                        } else pfa = listResult.get(0);

                        if (listResult.get(1).equals("Consultar")) {
                            pma  = getResources().getString(R.string.text_empty);
                        } else pma = listResult.get(1);

                        if (listResult.get(2).equals("Consultar")) {
                            pea  = getResources().getString(R.string.text_empty);
                        } else pea = listResult.get(2);
                    }

                    // Written through the fields bound in onCreateView, so this must run only
                    // after the view has been built.
                    tvPFA.setText(pfa);
                    tvPMA.setText(pma);
                    tvPEA.setText(pea);

                    GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Presiones Admisibles");
                }
            }
        }
    }

    /**
     * Same lookup as getResults, but it reads entries 0, 1 and 2 without a size check and always
     * writes all three views, so the parser must return at least three entries.
     */
    private void onSpinnerChanged() {


        final String stringXML = getStringFromInputStream(getXMLTool1());

        if (getArguments().getString(ARG_GT) != null &&
                !getArguments().getString(ARG_GT).isEmpty()) {
            if (getArguments().getString(ARG_DN) != null &&
                    !getArguments().getString(ARG_DN).isEmpty()) {
                if (getArguments().getString(ARG_TJ) != null &&
                        !getArguments().getString(ARG_TJ).isEmpty()) {

                    if (tj.equals("BRIDAS")) {
                        String pn = "PN_10";

                        String temppn = String.valueOf(spinnerpn.getSelectedItem());
                        switch (temppn) {
                            case "PN 10":
                                pn = "PN_10";
                                break;
                            case "PN 16":
                                pn = "PN_16";
                                break;
                            case "PN 25":
                                pn = "PN_25";
                                break;
                            case "PN 40":
                                pn = "PN_40";
                                break;
                        }

                        listResult = parserTool1.parseResultFlanges(stringXML, dn, pn);
                    } else {

                        listResult = parserTool1.parseResult(stringXML, gt, dn, tj, pc);
                    }

                    String tpfa;
                    if (listResult.get(0).equals("Consultar")) {
                        tpfa = getResources().getString(R.string.text_empty);
                    } else tpfa = listResult.get(0);

                    tvPFA.setText(tpfa);


                    String tpma;
                    if (listResult.get(1).equals("Consultar")) {
                        tpma = getResources().getString(R.string.text_empty);
                    } else tpma = listResult.get(1);

                    tvPMA.setText(tpma);


                    String tpea;
                    if (listResult.get(2).equals("Consultar")) {
                        tpea = getResources().getString(R.string.text_empty);
                    } else tpea = listResult.get(2);

                    tvPEA.setText(tpea);

                    GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Presiones Admisibles");

                }
            }
        }
    }

    /**
     * Picks the raw XML by the flag_lang string resource: "es" and "no" get their own file, and
     * any other value uses the default tool1 file. Each call opens a new stream, which
     * getStringFromInputStream closes.
     */
    private InputStream getXMLTool1() {
        // ES
        String language = getString(R.string.flag_lang);

        if (language.equals("es")){
            return getResources().openRawResource(R.raw.tool1_es);
        }else if (language.equals("no")){
            return getResources().openRawResource(R.raw.tool1_no);
        }else {
            return getResources().openRawResource(R.raw.tool1);
        }
    }

    /**
     * Reads the stream line by line and joins the lines with nothing between them, because
     * readLine drops line terminators; the XML must therefore not rely on newlines between tokens.
     * The reader uses the platform default charset. An IOException is printed and whatever was
     * read so far is returned, which can be an empty string.
     */
    private static String getStringFromInputStream(InputStream inputStream) {
        StringBuilder content = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = br.readLine()) != null) {
                content.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Closing the reader also closes the raw resource stream it wraps.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * Returns the label resource for a joint code. Norwegian builds (flag_lang "no") get separate
     * labels for most standard-joint codes, and the two UNI codes also have a Norwegian variant
     * specific to gt "INTEGRAL". Any code not listed, including "BRIDAS", falls back to the flange
     * label.
     */
    private int getTextTJ(String text) {
        boolean isNO = getString(R.string.flag_lang).equals("no");
        // gt.equals is called before the switch, so gt must be non-null even for codes that never
        // use isIntegral.
        boolean isIntegral = gt.equals("INTEGRAL");

        switch (text) {
            case "BLUTOP":
                return R.string.tool1_tj_blutop;
            case "BLUTOP_VI":
                return R.string.tool1_tj_blutopvi;
            case "TOPAZ":
                return R.string.tool1_tj_topaz;
            case "TOPAZ_VI":
                return R.string.tool1_tj_topazvi;
            case "EXPRESS":
                return R.string.tool1_tj_express;
            case "EXPRESS_VI":
                return R.string.tool1_tj_expressvi;
            case "HPV_I":
                return R.string.tool1_tj_hpvi;
            case "STD_VI":
                return isNO ? R.string.tool1_tj_stdvi_no : R.string.tool1_tj_stdvi;
            case "UNI_STD_VI":
                // Checked before the plain Norwegian case, so gt "INTEGRAL" with "no" wins over
                // the general "no" label.
                if (isIntegral && isNO) {
                    return R.string.tool1_tj_unistdvi_integral_no;
                } else {
                    return isNO ? R.string.tool1_tj_unistdvi_no : R.string.tool1_tj_unistdvi;
                }

            case "UNI_STD_VE":
                if (isIntegral && isNO) {
                    return R.string.tool1_tj_unistdve_integral_no;
                } else {
                    return isNO ? R.string.tool1_tj_unistdve_no : R.string.tool1_tj_unistdve;
                }
            case "STD_VE":
                return isNO ? R.string.tool1_tj_stdve_no : R.string.tool1_tj_stdve;
            case "VILOK_STD_VI_NBR":
                return isNO ? R.string.tool1_tj_vilokstdvi_no : R.string.tool1_tj_vilokstdvi;
            case "STD_NBR":
                return isNO ? R.string.tool1_tj_stdnbr_no : R.string.tool1_tj_stdnbr;
            case "STD":
                return isNO ? R.string.tool1_tj_std_no : R.string.tool1_tj_std;
            case "ALP_UNI_VE":
                return isNO ? R.string.tool1_tj_alpunive_no : R.string.tool1_tj_alpunive;
            case "ALP_UNI":
                return isNO ? R.string.tool1_tj_alpuni_no : R.string.tool1_tj_alpuni;
            case "ALP_UNI_VI":
                return isNO ? R.string.tool1_tj_alpunivi_no : R.string.tool1_tj_alpunivi;
            case "PAMLOCK":
                return R.string.tool1_tj_pamlock;
            default:
                return R.string.tool1_tj_bridas;
        }
    }

    /**
     * Returns the selected-state icon for a joint code. Several codes switch between red and blue
     * icons by gt, and "INTEGRAL".equals(gt) keeps a null gt on the blue branch. Flanges use red
     * for two gt values; an unknown code gets the blue flange icon.
     */
    private int getDrawableTJ(String joint) {
        switch (joint) {
            case "BLUTOP":
                return R.drawable.ftools1_tj_blutop_sel;
            case "BLUTOP_VI":
                return R.drawable.ftools1_tj_blutopvi_sel;
            case "TOPAZ":
                return R.drawable.ftools1_tj_topaz_sel;
            case "TOPAZ_VI":
                return R.drawable.ftools1_tj_topazvi_sel;
            case "EXPRESS":
                return R.drawable.ftools1_tj_express_sel;
            case "EXPRESS_VI":
                return R.drawable.ftools1_tj_expressvi_sel;
            case "HPV_I":
                return R.drawable.ftools1_tj_hpvi_sel;
            case "STD_VI":
                return R.drawable.ftools1_tj_stdvi_sel;
            case "UNI_STD_VI":
                if ("INTEGRAL".equals(gt)) {
                    return R.drawable.ftools1_tj_unistdvi_red_sel;
                } else {
                    return R.drawable.ftools1_tj_unistdvi_blue_sel;
                }

            case "UNI_STD_VE":
                if ("INTEGRAL".equals(gt)) {
                    return R.drawable.ftools1_tj_unistdve_red_sel;
                } else {
                    return R.drawable.ftools1_tj_unistdve_blue_sel;
                }
            case "STD_VE":
                if ("INTEGRAL".equals(gt)) {
                    return R.drawable.ftools1_tj_stdve_red_sel;
                } else {
                    return R.drawable.ftools1_tj_stdve_blue_sel;
                }
            case "VILOK_STD_VI_NBR":
                return R.drawable.ftools1_tj_vilokvi_sel;
            case "STD_NBR":
                return R.drawable.ftools1_tj_std_nbr_sel;
            case "STD":
                return R.drawable.ftools1_tj_std_sel;
            case "ALP_UNI_VE":
                return R.drawable.ftools1_tj_alpunive_sel;
            case "ALP_UNI":
                return R.drawable.ftools1_tj_alpuni_sel;
            case "ALP_UNI_VI":
                return R.drawable.ftools1_tj_alpunivi_sel;
            case "PAMLOCK":
                if ("INTEGRAL".equals(gt)) {
                    return R.drawable.ftools1_tj_pamlock_sel_red;
                } else {
                    return R.drawable.ftools1_tj_pamlock_sel;
                }
            case "BRIDAS":
                if ("INTEGRAL".equals(gt) || "TOPAZ".equals(gt)) {
                    return R.drawable.ftools1_tj_all_bridas_red_sel;
                } else {
                    return R.drawable.ftools1_tj_all_bridas_blue_sel;
                }
            default:
                return R.drawable.ftools1_tj_all_bridas_blue_sel;
        }
    }

}
