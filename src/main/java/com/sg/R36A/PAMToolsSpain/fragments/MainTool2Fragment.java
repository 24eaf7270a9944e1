/*
 * Lets the user pick a pipe type, a DN, an optional pc value, one of four laying cases and whether
 * the charge is "CON" or "SIN", then shows a high and a low result and a stiffness value parsed
 * from a raw text resource chosen by language. The arguments bundle carries the preselected type,
 * DN, charge and case, and onCreateView restores them into the checkbox, the pipe image and the
 * spinners. Each selection listener copies the spinners' current values into the shared fields dn,
 * cs, charge and pc and then calls getResults, which rereads the resource and fills the three
 * result views. The pipe buttons swap this fragment for the type selector and pass the current
 * charge and case along, so they come back when a type is chosen.
 */
package com.sg.R36A.PAMToolsSpain.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;
import com.sg.R36A.PAMToolsSpain.parser.parserTool2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainTool2Fragment extends Fragment {
	private static final String ARG_POSITION = "position";
	private static final String ARG_GT = "gt";
	private static final String ARG_DN = "dn";
	private static final String ARG_CHARGE = "charge";
	private static final String ARG_CS = "cs";
	private int position;
	CheckBox checkCharge;
	/**
	 * Default when no charge argument is given; the checkbox maps checked to "CON" and unchecked
	 * to "SIN".
	 */
	String charge = "SIN";
	/**
	 * Starts empty and is replaced by the parser's DN list only when a known pipe type arrives in
	 * the arguments.
	 */
	List<String> listadodn = new ArrayList<String>();
	List<String> listCases = new ArrayList<String>();
	List<String> listResult = new ArrayList<String>();
	Spinner spinnercs,spinnerdn, spinnerpc;
	String dn, resultH, resultL, cs, gt, stiffnes, pc;
	ArrayAdapter<String> adapter;
	Button buttonGT;
	ImageButton imageButtonGT;
	View pcContainer;

	public static MainTool2Fragment newInstance(int position) {

		MainTool2Fragment f = new MainTool2Fragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		// Empty strings mean no preselection; every argument check below treats null and empty
		// alike.
		b.putString(ARG_GT, "");
		b.putString(ARG_DN, "");
		b.putString(ARG_CHARGE, "");
		b.putString(ARG_CS, "");
		f.setArguments(b);

		return f;
	}

	public static MainTool2Fragment newInstance_selGT(int position, String gt, String charge, String cs) {

		MainTool2Fragment f = new MainTool2Fragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString(ARG_GT, gt);
		b.putString(ARG_DN, "");
		b.putString(ARG_CHARGE, charge);
		b.putString(ARG_CS, cs);
		f.setArguments(b);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		position = getArguments().getInt(ARG_POSITION);

		View rootView = inflater.inflate(R.layout.page_main_tool_2, container, false);
		String text = getStringFromInputStream(cargaXML());
		checkCharge = (CheckBox) rootView.findViewById(R.id.checkCharge);

		// Only a non-empty argument overrides the default, and any value other than "CON" leaves
		// the box unchecked.
		if(getArguments().getString(ARG_CHARGE) != null && !getArguments().getString(ARG_CHARGE).isEmpty()){
			charge = getArguments().getString(ARG_CHARGE);
			if (charge.equals("CON")){
				checkCharge.setChecked(true);
			}
			else {
				checkCharge.setChecked(false);
			}
		}

		// The pipe type picks both the image shown and the DN list, read under the key type +
		// "_MAX", for example "TOPAZ" gives "TOPAZ_MAX". A type not in the switch leaves listadodn
		// empty and the text button visible with its text cleared.
		if (getArguments().getString(ARG_GT) != null && !getArguments().getString(ARG_GT).isEmpty()) {
			gt = getArguments().getString(ARG_GT);
			Button gt2Select = (Button) rootView.findViewById(R.id.buttonPipeline);
			gt2Select.setText("");
			ImageButton gtImage2Select  = (ImageButton) rootView.findViewById(R.id.imagePipeline);
			switch(gt){
				case "BLUTOP":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_blutop_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "BLUTOP_MAX");
					break;
				case "NATURAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_natural_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "NATURAL_MAX");
					break;
				case "INTEGRAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_integral_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "INTEGRAL_MAX");
					break;
				case "IRRIGAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_irrigal_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "IRRIGAL_MAX");
					break;
				case "CLASSIC":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_standard_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "CLASSIC_MAX");
					break;
				case "TOPAZ":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_topaz_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "TOPAZ_MAX");
					break;
				case "URBITAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_urbital_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "URBITAL_MAX");
					break;
				case "TAG":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_tag_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "TAG_MAX");
					break;
				case "PLUVIAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_pluvial_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "PLUVIAL_MAX");
					break;
				case "ALPINAL":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_alpinal_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "ALPINAL_MAX");
					break;
				case "ZMU":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_zmu_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "ZMU_MAX");
					break;
				case "PAMTT":
					gtImage2Select.setImageResource(R.drawable.ftools1_gt_pamtt_sel);
					gtImage2Select.setVisibility(View.VISIBLE);
					gt2Select.setVisibility(View.GONE);
					listadodn = parserTool2.parseDN(text, "PAMTT_MAX");
					break;
			}
		}
		// Results are recomputed only when a pipe type was supplied, because getResults builds its
		// parser keys from gt.
		checkCharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean rowChecked = ((CheckBox) view).isChecked();
				if (rowChecked){
					charge = "CON";
				}
				else {
					charge = "SIN";
				}
				if(getArguments().getString(ARG_GT) != null && !getArguments().getString(ARG_GT).isEmpty()) {
					dn = String.valueOf(spinnerdn.getSelectedItem());
					cs = String.valueOf(spinnercs.getSelectedItem());
					getResults();
					GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Alturas de Cobertura");
				}
			}
		});

		pcContainer = rootView.findViewById(R.id.containerPC);

		spinnerdn = (Spinner)rootView.findViewById(R.id.spinnerdn);
		spinnerpc = (Spinner)rootView.findViewById(R.id.spinnerpc);

		// This listener runs when a DN is selected.
		spinnerdn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) {

				if(getArguments().getString(ARG_GT) != null && !getArguments().getString(ARG_GT).isEmpty()) {

					dn = String.valueOf(spinnerdn.getSelectedItem());
					cs = String.valueOf(spinnercs.getSelectedItem());
					// Runs before getResults so that pc and the pc spinner match the new DN before
					// the results are looked up.
					dnChanged();

					if (checkCharge.isChecked()){
						charge = "CON";
					}
					else {
						charge = "SIN";
					}
					getResults();
					GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Alturas de Cobertura");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		// A new pc is combined with the dn, cs and charge already stored in the fields, and the
		// results are recomputed.
		spinnerpc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				pc = String.valueOf(spinnerpc.getSelectedItem());
				getResults();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) { }
		});

		ArrayAdapter<String> dataAdapter;
		// The adapter wraps listadodn as it stands at this point, which is the parsed list or the
		// initial empty one.
		dataAdapter = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item,  android.R.id.text1, listadodn);
		dataAdapter.setDropDownViewResource
				(android.R.layout.simple_spinner_dropdown_item);
		spinnerdn.setAdapter(dataAdapter);
		// A preset DN first refreshes the pc spinner, then selects the first list entry whose text
		// equals it; with no match the spinner keeps its default selection.
		if(getArguments().getString(ARG_DN) != null && !getArguments().getString(ARG_DN).isEmpty()){
			dn = getArguments().getString(ARG_DN);
			dnChanged();
			for (int position2 = 0; position2 < listadodn.size(); position2++) {
				if (listadodn.get(position2).toString().equals(dn)){
					spinnerdn.setSelection(position2);
					break;
				}
			}
		}

		// Must run before the case adapter is built, since that adapter wraps listCases.
		addCases();
		spinnercs = (Spinner)rootView.findViewById(R.id.spinnercs);
		ArrayAdapter<String> dataAdapter2;
		dataAdapter2 = new ArrayAdapter<String>(rootView.getContext(), android.R.layout.simple_spinner_item,  listCases);
		dataAdapter2.setDropDownViewResource
				(android.R.layout.simple_spinner_dropdown_item);
		spinnercs.setAdapter(dataAdapter2);
		// Besides recomputing, a case change reports the selected case label to analytics.
		spinnercs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) {
				if(getArguments().getString(ARG_GT) != null && !getArguments().getString(ARG_GT).isEmpty()) {
					dn = String.valueOf(spinnerdn.getSelectedItem());
					cs = String.valueOf(spinnercs.getSelectedItem());
					getResults();
					GoogleAnalyticsDelegate.getInstance(getActivity()).layingCasesSelected(cs);
					GoogleAnalyticsDelegate.getInstance(getActivity()).showResults("Alturas de Cobertura");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});
		// A preset case is matched by its full label text, for example "<case label> 3" selects
		// index 2.
		if(getArguments().getString(ARG_CS) != null && !getArguments().getString(ARG_CS).isEmpty()){
			cs = getArguments().getString(ARG_CS);
			for (int position3 = 0; position3 < listCases.size(); position3++) {
				if (listCases.get(position3).toString().equals(cs)){
					spinnercs.setSelection(position3);
					break;
				}
			}
		}

		buttonGT = (Button) rootView.findViewById(R.id.buttonPipeline);
		imageButtonGT = (ImageButton) rootView.findViewById(R.id.imagePipeline);
		Button placementCases = (Button) rootView.findViewById(R.id.buttonPlacementCases);

		buttonGT.setOnClickListener(onClickListener);
		imageButtonGT.setOnClickListener(onClickListener);
		placementCases.setOnClickListener(onClickListener);

		return rootView;
	}


	/**
	 * Shared by both pipe views and the placement cases button. Each branch records a navigation
	 * key, replaces the fragment container and adds the transaction to the back stack, so Back
	 * returns to this screen.
	 */
	private Button.OnClickListener onClickListener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			Fragment fragment;
			FragmentManager fragmentManager;
			FragmentTransaction ft;
			switch(v.getId()) {
				case R.id.buttonPipeline:
					SaveDataClass.getInstance(getContext()).addNavigation("tool2_pipeline");
					// Passes 2 with the current charge and case to the type selector, so they
					// survive the round trip.
					fragment = Tool1SelGTFragment.newInstance_selCharge(2, charge, cs);
					fragmentManager = getActivity().getSupportFragmentManager();
					ft = fragmentManager.beginTransaction();
					ft.replace(R.id.fragment_container, fragment);
					ft.addToBackStack(null);
					ft.commit();

					break;
				case R.id.imagePipeline:
					SaveDataClass.getInstance(getContext()).addNavigation("tool2_pipeline");
					fragment = Tool1SelGTFragment.newInstance_selCharge(2, charge, cs);
					fragmentManager = getActivity().getSupportFragmentManager();
					ft = fragmentManager.beginTransaction();
					ft.replace(R.id.fragment_container, fragment);
					ft.addToBackStack(null);
					ft.commit();
					break;
				case R.id.buttonPlacementCases:
					// The placement cases screen is forced to landscape before it is shown.
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
					SaveDataClass.getInstance(getContext()).addNavigation("tool2_pcases");
					fragment = Tool2PlacementCases.newInstance(2);
					fragmentManager = getActivity().getSupportFragmentManager();
					ft = fragmentManager.beginTransaction();
					ft.replace(R.id.fragment_container, fragment);
					ft.addToBackStack(null);
					ft.commit();
					break;
			}
		}
	};

	/**
	 * Shows the pc spinner only for DNs that have an entry in parserTool2.pcForDN, fills it with
	 * that DN's list and reads the selection the spinner reports at once as pc. For any other DN,
	 * pc becomes null, which getResults passes on to the parser, and the container is hidden.
	 */
	private void dnChanged() {

		if (parserTool2.pcForDN.containsKey(dn)) {
			pcContainer.setVisibility(View.VISIBLE);
			List<String> items = parserTool2.pcForDN.get(dn);
			ArrayAdapter<String> adapterItems;
			adapterItems = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, items);
			adapterItems.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerpc.setAdapter(adapterItems);
			spinnerpc.setEnabled(true);
			pc = String.valueOf(spinnerpc.getSelectedItem());
		} else {
			pc = null;
			pcContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Rereads and reparses the whole resource on every call. The high cover and the stiffness use
	 * the gt + "_MAX" key and the low cover uses gt + "_MIN"; for gt "TOPAZ" these are "TOPAZ_MAX"
	 * and "TOPAZ_MIN".
	 */
	private void getResults(){
		String text = getStringFromInputStream(cargaXML());
		String maxDN = gt +"_MAX";
		String minDN = gt +"_MIN";
		resultH = parserTool2.parseResult( text, maxDN, dn, charge, cs, pc);
		resultL = parserTool2.parseResult( text, minDN, dn, charge, cs, pc);
		stiffnes = parserTool2.parseCR(text, maxDN, dn, pc);

		// Looked up from the case spinner's root, since the case preselection in onCreateView can
		// call this before the fragment's view is attached to the activity.
		View root = spinnercs.getRootView();
		TextView textViewH = (TextView)root.findViewById(R.id.textViewResultCoverH);
		TextView textViewL = (TextView)root.findViewById(R.id.textViewResultCoverL);
		TextView textViewSR = (TextView)root.findViewById(R.id.textViewResultStiffnes);

		// A result of "Consultar" is replaced by the text_empty string before display.
		String shownH = resultH;
		if (resultH.equals("Consultar")){
			shownH = getResources().getString(R.string.text_empty);
		}
		String shownL = resultL;
		if (resultL.equals("Consultar")){
			shownL = getResources().getString(R.string.text_empty);
		}

		// All three values go through cambiarPuntoComa, so Spanish, French and Norwegian builds
		// show decimal commas.
		textViewH.setText(cambiarPuntoComa(shownH));
		textViewL.setText(cambiarPuntoComa(shownL));
		textViewSR.setText(cambiarPuntoComa(stiffnes));
	}


	/**
	 * Reads the stream line by line and joins the lines with no separator, so line breaks are
	 * dropped. On an IOException the trace is printed and the text read so far is returned.
	 */
	private static String getStringFromInputStream(InputStream stream) {

		BufferedReader bufferedReader = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(stream));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the BufferedReader also closes the wrapped InputStreamReader and the
			// underlying stream.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Builds exactly four labels, the localized case word plus " 1" to " 4". It clears first
	 * because the list is a field that outlives a recreated view and would otherwise collect
	 * duplicates.
	 */
	private void addCases() {
		listCases.clear();

		String string = getContext().getString(R.string.tool2_case);
		listCases.add(string + " 1");
		listCases.add(string + " 2");
		listCases.add(string + " 3");
		listCases.add(string + " 4");
	}

	/**
	 * The Spanish resource is used only when flag_lang is "es"; any other language flag falls back
	 * to the English one.
	 */
	private InputStream cargaXML(){
		String lang = getString(R.string.flag_lang);
		if (lang.equals("es")) {
			return getResources().openRawResource(R.raw.tool2_es);
		}
		else{
			return getResources().openRawResource(R.raw.tool2_en);
		}
	}

	/**
	 * Every dot becomes a comma for the listed languages, for example "1.25" gives "1,25"; other
	 * languages get the text unchanged.
	 */
	private String cambiarPuntoComa(String text){
		String lang = getString(R.string.flag_lang);
		if (lang.equals("es") || lang.equals("fr") || lang.equals("no")) {
			return text.replace('.', ',');
		}
		else{
			return text;
		}
	}
}
