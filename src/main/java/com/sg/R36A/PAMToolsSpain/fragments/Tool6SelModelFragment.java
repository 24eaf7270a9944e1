/*
 * Shows the grating and gully-unit models that belong to one rack category, and opens either a
 * result screen or a technical-info screen for the model the user taps. The rack string arrives in
 * the fragment arguments, and onCreateView uses it to choose which model groups to reveal. Every
 * button shares one click listener, which maps the button id to a family string and a size code.
 * The listener then swaps the next fragment into the activity's container. The language resource
 * flag_lang changes which groups and captions are shown and, in one case, which family string is
 * sent.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields hold views from the inflated layout, so they are set again on each onCreateView and
 * are only valid while that view exists. Factory methods store the position and, optionally, the
 * rack in the arguments bundle so that the values survive the fragment being recreated.
 */
public class Tool6SelModelFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView; the click handler sends a literal 6 rather than
     * this value.
     */
    private int position;
    /**
     * Stays null unless the arguments carry a non-empty rack string; its value is passed unchanged
     * to every fragment the listener opens.
     */
    String rack;

    /**
     * Bundle keys shared by both factory methods and onCreateView, so the writer and the reader
     * must use the same constants.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_RACK = "rack";

    /**
     * Container layouts, one for each model group; hideLayouts and the showSubModels methods
     * switch them between GONE and VISIBLE.
     */
    LinearLayout modelSquadra, modelSquadraConcave, modelAutolinea, modelTranslinea, modelDuero;
    LinearLayout modelVBS, modelSelectaPTBS, modelSelectaMAXIPTBS, modelSelectaPTRP, modelSelectaMAXIPTRP;
    /**
     * Buttons btn1 to btn19 open the result screen for one model each; the IT buttons with the
     * same number open the technical-info screen for that same model.
     */
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;
    Button btn11, btn12, btn13, btn14, btn15, btn16, btn17, btn18, btn19;
    Button btn1IT, btn2IT, btn3IT, btn4IT, btn5IT, btn6IT, btn7IT, btn8IT, btn9IT, btn10IT;
    Button btn11IT, btn12IT, btn13IT, btn14IT, btn15IT, btn16IT, btn17IT, btn18IT, btn19IT;
    List<String> listSpectrum=new ArrayList<>();

    /**
     * Android recreates fragments through a public no-argument constructor, so arguments must go
     * through setArguments in the factories and not through constructor parameters.
     */
    public Tool6SelModelFragment(){               // constructor
    }

    /**
     * Stores only the position, so getString(ARG_RACK) returns null later, the rack stays null and
     * every model group stays hidden.
     */
    public static Tool6SelModelFragment newInstance(int position) {
        Tool6SelModelFragment fragment = new Tool6SelModelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the position and the rack string; onCreateView switches on the rack, so only the
     * exact values it matches reveal any models.
     */
    public static Tool6SelModelFragment newInstance_selRack(int position, String rack) {
        Tool6SelModelFragment fragment = new Tool6SelModelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_RACK, rack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, hides every model group, reveals the groups for the rack, wires the 38
     * buttons to the shared listener and applies language-specific hiding. The order matters: the
     * layout fields must be assigned before hideLayouts runs, or it fails on null references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        position = getArguments().getInt(ARG_POSITION);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.page_tool_6_sel_model, container, false);
        // Searched in the activity's view hierarchy, not in rootView, because the toolbar belongs
        // to the host activity.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView textSubTitle = (TextView) rootView.findViewById(R.id.textViewSubTitle);

        // Each group layout is looked up once and kept in a field so that the show and hide
        // helpers can reach it.
        modelSquadra = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSquadra);
        modelSquadraConcave = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSquadraConcave);
        modelAutolinea = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelAutolinea);
        modelTranslinea = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelTranslinea);
        modelDuero = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelDuero);
        modelVBS = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelVBS);
        modelSelectaPTBS = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSelectaPTBS);
        modelSelectaMAXIPTBS = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSelectaMAXIPTBS);
        modelSelectaPTRP = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSelectaPTRP);
        modelSelectaMAXIPTRP = (LinearLayout) rootView.findViewById(R.id.linearLayoutModelSelectaMAXIPTRP);
        // Starts from a state where all groups are hidden, so the show method chosen below decides
        // on its own which groups appear.
        hideLayouts();

        // Guards against both a missing key and an empty string, since a switch on a null String
        // throws.
        if(getArguments().getString(ARG_RACK)!=null && !getArguments().getString(ARG_RACK).isEmpty()) {
            rack = getArguments().getString(ARG_RACK);
            // Each of the three matched values sets a subtitle and reveals its groups. For
            // example, "CONCAVAS" shows only the concave group. Any other non-empty value matches
            // no case and leaves the subtitle unchanged and every group hidden.
            switch (rack) {
                case "PLANAS":
                    textSubTitle.setText(getResources().getString(R.string.tool6_tg_flat_grating));
                    showSubModelsFlat();
                    break;
                case "CONCAVAS":
                    textSubTitle.setText(getResources().getString(R.string.tool6_tg_concave_grating_onelineq));
                    showSubModelsConcave();
                    break;
                case "SUMIDEROS":
                    textSubTitle.setText(getResources().getString(R.string.tool6_tg_gully_unit));
                    showSubModelsGully();
                    break;
            }
        }

        // Buttons are looked up whether or not their group is visible; a hidden button is still
        // bound, just not tappable.
        btn1 = (Button) rootView.findViewById(R.id.btnSelectedSquadraC250_410);
        btn2 = (Button) rootView.findViewById(R.id.btnSelectedSquadraC250_510);
        btn3 = (Button) rootView.findViewById(R.id.btnSelectedSquadraC250_620);
        btn4 = (Button) rootView.findViewById(R.id.btnSelectedSquadraConcaveC250_410);
        btn5 = (Button) rootView.findViewById(R.id.btnSelectedSquadraConcaveC250_510);
        btn6 = (Button) rootView.findViewById(R.id.btnSelectedSquadraConcaveC250_620);
        btn7 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaC250_300);
        btn8 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaC250_400);
        btn9 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaC250_500);
        btn10 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaD400_300);
        btn11 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaD400_400);
        btn12 = (Button) rootView.findViewById(R.id.btnSelectedAutolineaD400_500);
        btn13 = (Button) rootView.findViewById(R.id.btnSelectedDuero600X350);
        btn14 = (Button) rootView.findViewById(R.id.btnSelectedTranslineaD400_400);
        btn15 = (Button) rootView.findViewById(R.id.btnSelectedVBS635X220);
        btn16 = (Button) rootView.findViewById(R.id.btnSelectedSelectaPTBS500_PT_BS);
        btn17 = (Button) rootView.findViewById(R.id.btnSelectedSelectaPTRP500_PT_RP);
        btn18 = (Button) rootView.findViewById(R.id.btnSelectedSelectaMAXIPTBSMAXI_PT_BS);
        btn19 = (Button) rootView.findViewById(R.id.btnSelectedSelectaMAXIPTRPMAXI_PT_RP);
        // The info buttons follow the same numbering, so btn13IT sits beside btn13 and describes
        // the same model.
        btn1IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraC250_410);
        btn2IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraC250_510);
        btn3IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraC250_620);
        btn4IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraConcaveC250_410);
        btn5IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraConcaveC250_510);
        btn6IT = (Button) rootView.findViewById(R.id.btnInfoTechSquadraConcaveC250_620);
        btn7IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaC250_300);
        btn8IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaC250_400);
        btn9IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaC250_500);
        btn10IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaD400_300);
        btn11IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaD400_400);
        btn12IT = (Button) rootView.findViewById(R.id.btnInfoTechAutolineaD400_500);
        btn13IT = (Button) rootView.findViewById(R.id.btnInfoTechDuero600X350);
        btn14IT = (Button) rootView.findViewById(R.id.btnInfoTechTranslineaD400_400);
        btn15IT = (Button) rootView.findViewById(R.id.btnInfoTechVBS635X220);
        btn16IT = (Button) rootView.findViewById(R.id.btnInfoTechSelectaPTBS500_PT_BS);
        btn17IT = (Button) rootView.findViewById(R.id.btnInfoTechSelectaPTRP500_PT_RP);
        btn18IT = (Button) rootView.findViewById(R.id.btnInfoTechSelectaMAXIPTBSMAXI_PT_BS);
        btn19IT = (Button) rootView.findViewById(R.id.btnInfoTechSelectaMAXIPTRPMAXI_PT_RP);

        // One listener serves all buttons and tells them apart by view id inside onClick.
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn6.setOnClickListener(onClickListener);
        btn7.setOnClickListener(onClickListener);
        btn8.setOnClickListener(onClickListener);
        btn9.setOnClickListener(onClickListener);
        btn10.setOnClickListener(onClickListener);
        btn11.setOnClickListener(onClickListener);
        btn12.setOnClickListener(onClickListener);
        btn13.setOnClickListener(onClickListener);
        btn14.setOnClickListener(onClickListener);
        btn15.setOnClickListener(onClickListener);
        btn16.setOnClickListener(onClickListener);
        btn17.setOnClickListener(onClickListener);
        btn18.setOnClickListener(onClickListener);
        btn19.setOnClickListener(onClickListener);
        btn1IT.setOnClickListener(onClickListener);
        btn2IT.setOnClickListener(onClickListener);
        btn3IT.setOnClickListener(onClickListener);
        btn4IT.setOnClickListener(onClickListener);
        btn5IT.setOnClickListener(onClickListener);
        btn6IT.setOnClickListener(onClickListener);
        btn7IT.setOnClickListener(onClickListener);
        btn8IT.setOnClickListener(onClickListener);
        btn9IT.setOnClickListener(onClickListener);
        btn10IT.setOnClickListener(onClickListener);
        btn11IT.setOnClickListener(onClickListener);
        btn12IT.setOnClickListener(onClickListener);
        btn13IT.setOnClickListener(onClickListener);
        btn14IT.setOnClickListener(onClickListener);
        btn15IT.setOnClickListener(onClickListener);
        btn16IT.setOnClickListener(onClickListener);
        btn17IT.setOnClickListener(onClickListener);
        btn18IT.setOnClickListener(onClickListener);
        btn19IT.setOnClickListener(onClickListener);

        // For the "fr" flag, four sub-model captions are removed from the layout. Together with
        // showSubModelsFlat, this shapes the French screen.
        if(getString(R.string.flag_lang).equals("fr")) {
            TextView textViewSubModel16 = (TextView) rootView.findViewById(R.id.textSubModel16);
            TextView textViewSubModel17 = (TextView) rootView.findViewById(R.id.textSubModel17);
            TextView textViewSubModel18 = (TextView) rootView.findViewById(R.id.textSubModel18);
            TextView textViewSubModel19 = (TextView) rootView.findViewById(R.id.textSubModel19);
            textViewSubModel16.setVisibility(View.GONE);
            textViewSubModel17.setVisibility(View.GONE);
            textViewSubModel18.setVisibility(View.GONE);
            textViewSubModel19.setVisibility(View.GONE);
        }

        // Returned view is what the fragment manager places in the container passed to this
        // method.
        return rootView;
    }

    /**
     * Sets all ten group layouts to GONE, so hidden groups take no space in their parent.
     */
    public void hideLayouts(){
        modelSquadra.setVisibility(View.GONE);
        modelSquadraConcave.setVisibility(View.GONE);
        modelAutolinea.setVisibility(View.GONE);
        modelTranslinea.setVisibility(View.GONE);
        modelDuero.setVisibility(View.GONE);
        modelVBS.setVisibility(View.GONE);
        modelSelectaPTBS.setVisibility(View.GONE);
        modelSelectaMAXIPTBS.setVisibility(View.GONE);
        modelSelectaPTRP.setVisibility(View.GONE);
        modelSelectaMAXIPTRP.setVisibility(View.GONE);
    }

    /**
     * Reveals four groups for the flat rack. A fifth group is added only when the language flag is
     * not "fr".
     */
    public void showSubModelsFlat(){
        modelSquadra.setVisibility(View.VISIBLE);
        modelAutolinea.setVisibility(View.VISIBLE);
        modelTranslinea.setVisibility(View.VISIBLE);
        modelDuero.setVisibility(View.VISIBLE);
        // Language-dependent visibility: with flag_lang "fr" the group stays GONE because
        // hideLayouts already ran.
        if(!getString(R.string.flag_lang).equals("fr")) {
            modelVBS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one group is revealed for the concave rack, though its buttons send the same family and
     * size codes as the flat group's first three buttons. The result differs only through the rack
     * string.
     */
    public void showSubModelsConcave(){
        modelSquadraConcave.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the four gully groups, each with one selection button and one info button.
     */
    public void showSubModelsGully(){
        modelSelectaPTBS.setVisibility(View.VISIBLE);
        modelSelectaMAXIPTBS.setVisibility(View.VISIBLE);
        modelSelectaPTRP.setVisibility(View.VISIBLE);
        modelSelectaMAXIPTRP.setVisibility(View.VISIBLE);
    }

    /**
     * Shared handler for all 38 buttons. It always records a navigation entry and always replaces
     * the current fragment, choosing the target from the button id.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs for every tap, selection and info buttons alike, before the target is chosen,
            // so the same label is recorded in both cases.
            SaveDataClass.getInstance(getContext()).addNavigation("tool6_infotech");
            Fragment nuevoFragmento=null;
            // Each selection case builds a result fragment, and each info case builds a
            // technical-info fragment. Every case passes the literal 6, the current rack, a family
            // string and a size code.
            switch(v.getId()) {
                case R.id.btnSelectedSquadraC250_410:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_410");
                    break;
                case R.id.btnSelectedSquadraC250_510:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_510");
                    break;
                case R.id.btnSelectedSquadraC250_620:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_620");
                    break;
                // Concave selection buttons pass the same family and size pair as the flat group's
                // first three buttons. For example, both the flat and the concave 410 buttons send
                // the same two strings, and only rack tells them apart.
                case R.id.btnSelectedSquadraConcaveC250_410:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_410");
                    break;
                case R.id.btnSelectedSquadraConcaveC250_510:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_510");
                    break;
                case R.id.btnSelectedSquadraConcaveC250_620:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SQUADRA", "C250_620");
                    break;
                case R.id.btnSelectedAutolineaC250_300:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "C250_300");
                    break;
                case R.id.btnSelectedAutolineaC250_400:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "C250_400");
                    break;
                case R.id.btnSelectedAutolineaC250_500:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "C250_500");
                    break;
                case R.id.btnSelectedAutolineaD400_300:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "D400_300");
                    break;
                case R.id.btnSelectedAutolineaD400_400:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "D400_400");
                    break;
                case R.id.btnSelectedAutolineaD400_500:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "AUTOLINEA", "D400_500");
                    break;
                // Only this selection case reads the language flag: for "fr", "en" or "no" it
                // sends a different family string with the same size code "A600X350"; every other
                // flag value takes the else branch.
                case R.id.btnSelectedDuero600X350:
                    String flag_lang=getString(R.string.flag_lang);
                    if(flag_lang.equals("fr") || flag_lang.equals("en") || flag_lang.equals("no")) {
                        nuevoFragmento=Tool6ResultFragment.newInstance_selSubModel(6,rack,"SOLE","A600X350");
                    }else {
                        nuevoFragmento=Tool6ResultFragment.newInstance_selSubModel(6,rack,"DUERO","A600X350");
                    }
                    break;
                case R.id.btnSelectedTranslineaD400_400:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "TRANSLINEA", "D400_400");
                    break;
                case R.id.btnSelectedVBS635X220:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "VBS", "A635X220");
                    break;
                case R.id.btnSelectedSelectaPTBS500_PT_BS:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SELECTA", "A500_PT_BS");
                    break;
                case R.id.btnSelectedSelectaPTRP500_PT_RP:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SELECTA", "A500_PT_RP");
                    break;
                case R.id.btnSelectedSelectaMAXIPTBSMAXI_PT_BS:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SELECTA", "MAXI_PT_BS");
                    break;
                case R.id.btnSelectedSelectaMAXIPTRPMAXI_PT_RP:
                    nuevoFragmento =Tool6ResultFragment.newInstance_selSubModel(6,rack, "SELECTA", "MAXI_PT_RP");
                    break;
                // Each info case also asks the activity for landscape orientation before the
                // transaction. The orientation request stays in effect after this fragment is
                // replaced.
                case R.id.btnInfoTechSquadraC250_410:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_410");
                    // USER_LANDSCAPE allows either landscape direction as the device's rotation
                    // setting permits.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSquadraC250_510:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_510");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSquadraC250_620:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_620");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSquadraConcaveC250_410:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_410");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSquadraConcaveC250_510:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_510");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSquadraConcaveC250_620:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_620");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaC250_300:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "C250_300");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaC250_400:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "C250_400");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaC250_500:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "C250_500");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaD400_300:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "D400_300");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaD400_400:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "D400_400");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechAutolineaD400_500:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "AUTOLINEA", "D400_500");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechDuero600X350:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "DUERO", "A600X350");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechTranslineaD400_400:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "TRANSLINEA", "D400_400");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechVBS635X220:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "VBS", "A635X220");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSelectaPTBS500_PT_BS:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SELECTA", "A500_PT_BS");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSelectaPTRP500_PT_RP:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SELECTA", "A500_PT_RP");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSelectaMAXIPTBSMAXI_PT_BS:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SELECTA", "MAXI_PT_BS");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                case R.id.btnInfoTechSelectaMAXIPTRPMAXI_PT_RP:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SELECTA", "MAXI_PT_RP");
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    break;
                // Reached only for an id not listed above. It opens the technical-info screen for
                // the first model and, unlike the listed info cases, leaves the orientation
                // unchanged.
                default:
                    nuevoFragmento =Tool6SelInfoTechFragment.newInstance(6,rack, "SQUADRA", "C250_410");
                    break;
            }
            // Every case assigns nuevoFragmento, so replace always receives a fragment.
            // addToBackStack lets the back button restore this selection screen, and commit
            // schedules the change asynchronously instead of applying it at once.
            FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();
            // Reemplazando el fragment
            transaction.replace(R.id.fragment_container, nuevoFragmento);
            // anadiendo transaccion a la pila
            transaction.addToBackStack(null);
            //Commit a la transacción
            transaction.commit();
        }
    };
}
