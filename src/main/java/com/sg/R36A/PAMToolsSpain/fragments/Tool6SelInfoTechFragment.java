/*
 * Shows a technical-information picture for the chosen rack, type and submodel. onCreateView reads
 * the three strings from the arguments. It then walks nested switches on rack, then type, then
 * submodel to pick a string resource whose text is a drawable name. That name is resolved to a
 * drawable id at runtime and set on the ImageView. Any combination the switches do not list keeps
 * the name from tool6_info_duero600x350.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sg.R36A.PAMToolsSpain.R;

public class Tool6SelInfoTechFragment extends Fragment {

    private int position;
    private static final String ARG_POSITION = "position";
    private static final String ARG_TYPE = "type";
    private static final String ARG_SUBMODEL = "submodel";
    private static final String ARG_RACK = "rack";
    /**
     * Each string is null unless the matching argument is present and non-empty; image is the
     * ImageView that receives the chosen drawable.
     */
    String type, submodel, rack;
    ImageView image;

    /**
     * This is the only factory, and it must be given all three strings because onCreateView
     * switches on them.
     */
    public static Tool6SelInfoTechFragment newInstance(int position, String rack, String type, String submodel) {

        Tool6SelInfoTechFragment fragment = new Tool6SelInfoTechFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_RACK, rack);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_SUBMODEL, submodel);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The page is inflated first so that its context and resources can be used for the lookups
        // below.
        View view = inflater.inflate(R.layout.page_tool_6_information, container, false);

        position = getArguments().getInt(ARG_POSITION);

        // A null argument and an empty one both leave the field null.
        if (getArguments().getString(ARG_TYPE) != null && !getArguments().getString(ARG_TYPE).isEmpty()) {
            type = getArguments().getString(ARG_TYPE);
        }

        if (getArguments().getString(ARG_SUBMODEL) != null && !getArguments().getString(ARG_SUBMODEL).isEmpty()) {
            submodel = getArguments().getString(ARG_SUBMODEL);
        }

        if (getArguments().getString(ARG_RACK) != null && !getArguments().getString(ARG_RACK).isEmpty()) {
            rack = getArguments().getString(ARG_RACK);
        }

        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        image = (ImageView) view.findViewById(R.id.image);

        // Pick the drawable name for the selected rack, type and submodel
        String imgTitle = view.getContext().getString(R.string.tool6_info_duero600x350);

        // A Java switch on a null String throws NullPointerException. So rack must be set, type
        // must be set whenever rack is one of the three listed values, and submodel must be set
        // whenever type matches a listed case. For example, PLANAS, AUTOLINEA, D400_400 picks
        // tool6_info_autolinead400_400, while PLANAS, AUTOLINEA with an unlisted submodel keeps
        // the default name.
        switch (this.rack) {
            // PLANAS lists five types; a type outside them, or a submodel outside that type's
            // list, leaves imgTitle at the default.
            case "PLANAS":
                switch (this.type) {
                    case "SQUADRA":
                        switch (this.submodel) {
                            case "C250_410":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_flatc250_410);
                                break;
                            case "C250_510":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_flatc250_510);
                                break;
                            case "C250_620":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_flatc250_620);
                                break;
                        }
                        break;
                    case "VBS":
                        switch (this.submodel) {
                            case "A635X220":
                                imgTitle = view.getContext().getString(R.string.tool6_info_vbs635x220);
                                break;
                        }
                        break;
                    // AUTOLINEA is the only type with two size families, C250 and D400, each in
                    // three lengths.
                    case "AUTOLINEA":
                        switch (this.submodel) {
                            case "C250_300":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolineac250_300);
                                break;
                            case "C250_400":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolineac250_400);
                                break;
                            case "C250_500":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolineac250_500);
                                break;
                            case "D400_300":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolinead400_300);
                                break;
                            case "D400_400":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolinead400_400);
                                break;
                            case "D400_500":
                                imgTitle = view.getContext().getString(R.string.tool6_info_autolinead400_500);
                                break;
                        }

                        break;
                    case "TRANSLINEA":
                        switch (this.submodel) {
                            case "D400_400":
                                imgTitle = view.getContext().getString(R.string.tool6_info_translinead400_400);
                                break;
                        }
                        break;
                    // DUERO with A600X350 resolves to the same resource as the default.
                    case "DUERO":
                        switch (this.submodel) {
                            case "A600X350":
                                imgTitle = view.getContext().getString(R.string.tool6_info_duero600x350);
                                break;
                        }
                        break;
                    default: break;
                }
                break;

            // CONCAVAS lists only SQUADRA, with the same three submodel codes as under PLANAS but
            // pointing to the concave resources.
            case "CONCAVAS":
                switch (this.type) {
                    case "SQUADRA":
                        switch (this.submodel) {
                            case "C250_410":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_concavec250_410);
                                break;
                            case "C250_510":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_concavec250_510);
                                break;
                            case "C250_620":
                                imgTitle = view.getContext().getString(R.string.tool6_info_squadra_concavec250_620);
                                break;
                        }
                        break;
                    default: break;
                }
                break;

            // SUMIDEROS lists only SELECTA and its four submodels.
            case "SUMIDEROS":
                switch (this.type) {
                    case "SELECTA":
                        switch (this.submodel) {
                            case "A500_PT_BS":
                                imgTitle = view.getContext().getString(R.string.tool6_info_selecta500ptbs);
                                break;
                            case "A500_PT_RP":
                                imgTitle = view.getContext().getString(R.string.tool6_info_selecta500ptrp);
                                break;
                            case "MAXI_PT_BS":
                                imgTitle = view.getContext().getString(R.string.tool6_info_selectamaxiptbs);
                                break;
                            case "MAXI_PT_RP":
                                imgTitle = view.getContext().getString(R.string.tool6_info_selectamaxiptrp);
                                break;
                        }
                        break;
                    default: break;
                }
                break;

            // An unknown rack sets the same default name that was already assigned before the
            // switch.
            default:
                imgTitle = view.getContext().getString(R.string.tool6_info_duero600x350);
                break;
        }

        // getIdentifier looks up a drawable named by the text of imgTitle in this app's package
        // and returns 0 when none exists, so every string resource listed above must hold the name
        // of an existing drawable.
        int imageId = view.getResources().getIdentifier(imgTitle, "drawable", view.getContext().getPackageName());
        image.setImageResource(imageId);

        return view;
    }

    /**
     * Only defers to the base class; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

}
