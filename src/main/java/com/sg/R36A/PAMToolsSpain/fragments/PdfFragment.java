/*
 * Displays one bundled PDF asset in a PDFView. Which document it shows is chosen by the "infotech"
 * value in the private "mySettings" shared preferences. Each tool value maps to its own asset path
 * string and also logs an analytics event with that tool's Spanish title. The preference is read
 * only when the view is created, so a change shows up only the next time the view is built.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;

public class PdfFragment extends Fragment {
    private static final String ARG_POSITION = "position";


    private int position;

    /**
     * Same factory pattern as the tool fragments; onCreateView expects the arguments bundle it
     * creates.
     */
    public static PdfFragment newInstance(int position) {
        PdfFragment f = new PdfFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);
        View view = inflater.inflate(R.layout.pdf_fragment, container, false);
        // Every branch of the switch below assigns path, so this empty value is always replaced.
        String path = "";

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);



        PDFView pdfView = (PDFView)view.findViewById(R.id.pdfview);


        // A missing key yields "main", which has no case of its own, so like any unknown value it
        // falls to the default full document.
        SharedPreferences settings = getActivity().getSharedPreferences("mySettings", Context.MODE_PRIVATE);
        String section = settings.getString("infotech", "main");
        switch (section) {
            // "pdftotal" and the default branch load the same document, and neither logs an
            // analytics event.
            case "pdftotal":
                path = view.getContext().getString(R.string.pdftotal_infotech);
                break;
            case "tool1":
                // Each tool case logs the tool's display title before choosing that tool's asset
                // path.
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Presiones Admisibles");
                path = view.getContext().getString(R.string.tool1_infotech);
                break;
            case "tool2":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Alturas de Cobertura");
                path = view.getContext().getString(R.string.tool2_infotech);
                break;

            case "tool3":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Pérdidas de Carga");
                path = view.getContext().getString(R.string.tool3_infotech);
                break;

            case "tool4":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Macizo de Anclaje");
                path = view.getContext().getString(R.string.tool4_infotech);
                break;

            case "tool5":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Longitud de Acerrojado");
                path = view.getContext().getString(R.string.tool5_infotech);
                break;
            case "tool6":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Absorción de Rejillas");
                path = view.getContext().getString(R.string.tool6_infotech);
                break;
            case "tool7":
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInInfoTech("Reductor de Presión");
                path = view.getContext().getString(R.string.tool7_infotech);
                break;
            default:
                path = view.getContext().getString(R.string.pdftotal_infotech);
        }


        if (path != null) {
            // The path is resolved inside the app's assets; the viewer opens at page 0 with
            // swiping enabled, and load() starts the rendering.
            pdfView.fromAsset(path)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .load();
        }
        return view;
    }


}
