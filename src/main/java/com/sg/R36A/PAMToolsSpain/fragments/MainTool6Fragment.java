/*
 * Shows a menu of three image buttons, all handled by one click listener that branches on the
 * clicked view's id. Each tap records a navigation tag in the SaveDataClass instance and then
 * swaps the activity's fragment container for a Tool6SelModelFragment. That fragment is built with
 * the same first argument 6 and a category string that differs per button. The swap goes on the
 * back stack, so pressing back returns to this menu.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainTool6Fragment extends Fragment {
    private static final String ARG_POSITION = "position";

    private int position;
    ArrayAdapter<String> adapter;

    /**
     * Stores the position in the arguments bundle, which survives fragment re-creation;
     * onCreateView reads it back, so creating the fragment without this factory leaves
     * getArguments() null and getInt throws.
     */
    public static MainTool6Fragment newInstance(int position) {
        MainTool6Fragment f = new MainTool6Fragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt(ARG_POSITION);

        // Passing false for attachToRoot lets the fragment manager add the returned view itself;
        // attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.page_main_tool_6, container, false);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ImageButton flatrack = (ImageButton) view.findViewById(R.id.buttonTGflat);
        ImageButton concave = (ImageButton) view.findViewById(R.id.buttonTGconcave);
        ImageButton gullies = (ImageButton) view.findViewById(R.id.buttonTGgully);


        // All three buttons share one listener, so the behaviour of each button is chosen only by
        // its view id in onClick.
        flatrack.setOnClickListener(onClickListener);
        concave.setOnClickListener(onClickListener);
        gullies.setOnClickListener(onClickListener);


        return view;
    }

    /**
     * Field initializers run during construction, so this listener already exists when
     * onCreateView assigns it, even though it is declared further down.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tool6SelModelFragment newFragment;
            FragmentTransaction transaction;
            // Ids with no case fall through the switch and do nothing.
            switch (v.getId()) {

                case R.id.buttonTGflat:
                    // The navigation tag is saved before the transaction, so it is recorded even
                    // if the fragment switch later fails.
                    SaveDataClass.getInstance(MainTool6Fragment.this.getContext()).addNavigation("tool6_flat");
                    newFragment = Tool6SelModelFragment.newInstance_selRack(6, "PLANAS");
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // replace removes whatever fragment is in fragment_container; addToBackStack
                    // has to come before commit, and without it back would not restore this menu.
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    break;
                case R.id.buttonTGconcave:
                    // Same sequence as the flat case, with only the tag and the category string
                    // changed.
                    SaveDataClass.getInstance(MainTool6Fragment.this.getContext()).addNavigation("tool6_concave");
                    newFragment = Tool6SelModelFragment.newInstance_selRack(6, "CONCAVAS");
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();


                    break;
                case R.id.buttonTGgully:
                    // Same sequence again for the third button.
                    SaveDataClass.getInstance(MainTool6Fragment.this.getContext()).addNavigation("tool6_gully");
                    newFragment = Tool6SelModelFragment.newInstance_selRack(6, "SUMIDEROS");
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();


                    break;

            }
        }
    };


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
}
