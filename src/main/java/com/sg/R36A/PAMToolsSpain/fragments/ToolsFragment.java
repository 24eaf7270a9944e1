/*
 * Menu page with seven image buttons, each opening one tool. onCreateView adjusts the layout by
 * the flag_lang string and attaches a single listener to all seven buttons. On a tap, the listener
 * reports the tool's label through GoogleAnalyticsDelegate and stores the tool key in
 * SaveDataClass as both the navigation entry and the info-tech page. It then calls
 * MainActivity.infoTechRefresh and replaces fragment_container with that tool's main fragment,
 * keeping this menu on the back stack.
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
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.MainActivity;
import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

public class ToolsFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    /**
     * onCreateView reads its arguments without a null check, so the fragment must be created
     * through this factory.
     */
    public static ToolsFragment newInstance(int position){

        ToolsFragment fragment = new ToolsFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        int position = getArguments().getInt(ARG_POSITION);

        View view = inflater.inflate(R.layout.page_tools, container, false);

        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);

        // flag_lang is a string resource, so its value follows the resource set Android picks for
        // the device's language.
        String language = getString(R.string.flag_lang);
        // With "no", the seventh title is shrunk to 13; the one-argument setTextSize takes scaled
        // pixels.
        if (language.equals("no")) {

            TextView textTitle = (TextView) view.findViewById(R.id.textTitle7);
            textTitle.setTextSize(13);

        }

        // Every language other than "es" hides the gully_grates_absorption view; GONE also removes
        // the space it took in the layout.
        if (!language.equals("es")) {
            View view2 = view.findViewById(R.id.gully_grates_absorption);
            view2.setVisibility(View.GONE);
        }




        ImageButton imageButton = (ImageButton) view.findViewById(R.id.imageButton);
        ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.imageButton2);
        ImageButton imageButton3 = (ImageButton) view.findViewById(R.id.imageButton3);
        ImageButton imageButton4 = (ImageButton) view.findViewById(R.id.imageButton4);
        ImageButton imageButton5 = (ImageButton) view.findViewById(R.id.imageButton5);
        ImageButton imageButton6 = (ImageButton) view.findViewById(R.id.imageButton6);
        ImageButton imageButton7 = (ImageButton) view.findViewById(R.id.imageButton7);


        // All seven buttons share onClickListener, which dispatches on the view id.
        imageButton.setOnClickListener(onClickListener);
        imageButton2.setOnClickListener(onClickListener);
        imageButton3.setOnClickListener(onClickListener);
        imageButton4.setOnClickListener(onClickListener);
        imageButton5.setOnClickListener(onClickListener);
        imageButton6.setOnClickListener(onClickListener);
        imageButton7.setOnClickListener(onClickListener);

        return view;
    }


    /**
     * Each case runs the same five steps in the same order: analytics label, addNavigation,
     * setFragmentInfoTech, infoTechRefresh, then the transaction. The key string is the same in
     * both SaveDataClass calls, and its number matches the button and the factory argument; for
     * example, imageButton3 gives "tool3" and MainTool3Fragment.newInstance(3).
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

            // First tool: key "tool1", MainTool1Fragment with position 1.
            case R.id.imageButton:

                // The argument is a readable tool label sent to analytics; it plays no part in
                // navigation.
                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Presiones Admisibles");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool1");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool1");
                // infoTechRefresh is a static call on MainActivity, made only after the new
                // info-tech key has been stored.
                MainActivity.infoTechRefresh();
                Fragment fragment1 = MainTool1Fragment.newInstance(1);
                FragmentManager manager1 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction1 = manager1.beginTransaction();
                // replace removes whichever page sits in fragment_container. addToBackStack lets
                // Back bring the menu back, and commit schedules the change instead of running it
                // at once.
                transaction1.replace(R.id.fragment_container,fragment1);
                transaction1.addToBackStack(null);
                transaction1.commit();
                break;

            // Second tool: key "tool2", MainTool2Fragment with position 2.
            case R.id.imageButton2:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Alturas de Cobertura");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool2");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool2");
                MainActivity.infoTechRefresh();
                Fragment fragment2 = MainTool2Fragment.newInstance(2);
                FragmentManager manager2 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction2 = manager2.beginTransaction();
                transaction2.replace(R.id.fragment_container,fragment2);
                transaction2.addToBackStack(null);
                transaction2.commit();
                break;

            // Third tool: key "tool3", MainTool3Fragment with position 3.
            case R.id.imageButton3:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Pérdidas de Carga");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool3");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool3");
                MainActivity.infoTechRefresh();
                Fragment fragment3 = MainTool3Fragment.newInstance(3);
                FragmentManager manager3 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction3 = manager3.beginTransaction();
                transaction3.replace(R.id.fragment_container,fragment3);
                transaction3.addToBackStack(null);
                transaction3.commit();
                break;

            // Fourth tool: key "tool4", MainTool4Fragment with position 4.
            case R.id.imageButton4:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Macizo de Anclaje");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool4");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool4");
                MainActivity.infoTechRefresh();
                Fragment fragment4 = MainTool4Fragment.newInstance(4);
                FragmentManager manager4 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction4 = manager4.beginTransaction();
                transaction4.replace(R.id.fragment_container,fragment4);
                transaction4.addToBackStack(null);
                transaction4.commit();
                break;

            // Fifth tool: key "tool5", MainTool5Fragment with position 5.
            case R.id.imageButton5:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Longitud de Acerrojado");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool5");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool5");
                MainActivity.infoTechRefresh();
                Fragment fragment5 = MainTool5Fragment.newInstance(5);
                FragmentManager manager5 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction5 = manager5.beginTransaction();
                transaction5.replace(R.id.fragment_container,fragment5);
                transaction5.addToBackStack(null);
                transaction5.commit();
                break;

            // Sixth tool: key "tool6", MainTool6Fragment with position 6.
            case R.id.imageButton6:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Absorción de Rejillas");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool6");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool6");
                MainActivity.infoTechRefresh();
                Fragment fragment6 = MainTool6Fragment.newInstance(6);
                FragmentManager manager6 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction6 = manager6.beginTransaction();
                transaction6.replace(R.id.fragment_container,fragment6);
                transaction6.addToBackStack(null);
                transaction6.commit();
                break;

            // Seventh tool: key "tool7", MainTool7Fragment with position 7.
            case R.id.imageButton7:

                GoogleAnalyticsDelegate.getInstance(getActivity()).enterInTool("Reductor de Presión");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).addNavigation("tool7");
                SaveDataClass.getInstance(ToolsFragment.this.getContext()).setFragmentInfoTech("tool7");
                MainActivity.infoTechRefresh();
                Fragment fragment7 = MainTool7Fragment.newInstance(7);
                FragmentManager manager7 = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction7 = manager7.beginTransaction();
                transaction7.replace(R.id.fragment_container,fragment7);
                transaction7.addToBackStack(null);
                transaction7.commit();
                break;

                // Any other view id does nothing.
                default:break;

            }
        }
    };
}
