/*
 * Answers lookups over one XML catalogue string that nests SPECTRUM, DN, TYPE and PC elements,
 * each carrying a value attribute, with PFA, PMA and PEA text elements below them. Every method
 * runs its own pull parser over the whole string. It uses boolean flags that turn on when an
 * opening tag's value matches a request and turn off at the matching closing tag, so only content
 * nested inside the selected elements is read. The lookups narrow step by step, from spectra to a
 * spectrum's DNs to a DN's TYPE values to the three texts. Listing DNs also refills the static
 * pcForDN, and any exception is printed and becomes a null return.
 */
package com.sg.R36A.PAMToolsSpain.parser;

import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool1
{
    /**
     * Replaced by each parseDN call. It maps keys of the form TYPE + "." + DN, for example
     * "STD.150", to the PC values listed under that TYPE of that DN, and holds only the latest
     * call's entries.
     */
    public static HashMap<String, List<String>> pcForDN = new HashMap<>();

    /**
     * Collects the value attribute of every SPECTRUM start tag in document order, keeping
     * duplicates. A SPECTRUM without that attribute makes toString throw, so the call returns null
     * rather than a partial list.
     */
    public static List<String> parseSpectrum(String xml)
    {
        try
        {
            int event;
            List<String> spectrumValues = new ArrayList<>();

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));
            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT)
            {
                // getName is null for text and document events, but it is only compared after the
                // START_TAG check.
                String nodeName = myParser.getName();
                if (event == XmlPullParser.START_TAG)
                {
                    if (nodeName.equals("SPECTRUM"))
                    {
                        String spectrum = myParser.getAttributeValue(null, "value").toString();
                        spectrumValues.add(spectrum);
                    }
                }
                event = myParser.next();
            }

            return spectrumValues;

        }

        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the DN values inside the SPECTRUM whose value equals spectrum, minus any DN whose
     * matching TYPE has a PFA of "-". As a side effect it refills pcForDN for that type. Example:
     * spectrum "A" and type "STD", with DN "150" whose STD TYPE lists PCs "X" and "Y" and a PFA of
     * "10", give ["150"] and pcForDN {"STD.150": [X, Y]}. If parsing fails the result is null,
     * while pcForDN keeps whatever entries were stored before the failure.
     */
    public static List<String> parseDN(String xml, String spectrum, String type)
    {
        List<String> result = null;

        try
        {
            int event;
            result = new ArrayList<>();
            // A new map is assigned rather than the old one being cleared, so a map obtained after
            // an earlier call keeps its contents.
            pcForDN = new HashMap<>();

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            String currentNode="", currentDN = null, currentType=null;
            boolean insideSpectrum = false, insideDN=false, insideType=false;
            // Filled while inside a matching TYPE and handed to pcForDN at that TYPE's end tag. A
            // fresh list is then started, so no two keys share a list.
            List<String> currentPCList = new ArrayList<>();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();

                switch (event){
                    case XmlPullParser.START_TAG:
                        currentNode = name;

                        // insideSpectrum is set only here, on a match, and cleared at a SPECTRUM
                        // end tag. DNs of other spectra are therefore never added.
                        if (currentNode.equals("SPECTRUM"))
                        {
                            String spectrumValue = myParser.getAttributeValue(null, "value");
                            if (spectrumValue.equals(spectrum))
                                insideSpectrum = true;
                        }
                        if (currentNode.equals("DN") && insideSpectrum) {
                            currentDN = myParser.getAttributeValue(null, "value");
                            result.add(currentDN);
                            insideDN=true;
                        }
                        // currentType is updated for every TYPE and later forms the map key.
                        // insideType turns on only inside a selected DN whose TYPE equals the
                        // requested type.
                        if (currentNode.equals("TYPE")) {
                            currentType = myParser.getAttributeValue(null, "value");
                            if (insideDN && currentType.equals(type)) {
                                insideType = true;
                            }
                        }
                        // PCs count only inside the selected TYPE, so PCs under other types of the
                        // same DN are not collected.
                        if (currentNode.equals("PC") && insideType) {
                            String PCValue = myParser.getAttributeValue(null, "value");
                            currentPCList.add(PCValue);
                        }

                        break;

                    case XmlPullParser.TEXT:
                        // a DN whose PFA is "-" has no data for this type and is dropped
                        if (insideSpectrum) {
                            // currentNode still names the last opened tag, so this sees the text
                            // directly inside a PFA element. Nulling currentDN limits the removal
                            // to once per DN and stops the TYPE end handler from storing PCs for
                            // the dropped DN.
                            if (insideDN && insideType && currentNode.equals("PFA") && myParser.getText().equals("-")) {
                                if (currentDN!=null) {
                                    result.remove(result.size() - 1);
                                    currentDN = null;
                                }
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (myParser.getName().equals("SPECTRUM"))
                            insideSpectrum = false;

                        if (myParser.getName().equals("DN")) {
                            insideDN=false;
                        }

                        if (myParser.getName().equals("TYPE")) {
                            // Only non-empty lists are stored, and nothing is stored once the DN
                            // was dropped.
                            if (currentPCList.size()>0 && currentDN!=null) {
                                pcForDN.put(currentType + "." + currentDN, currentPCList);
                            }
                            currentPCList = new ArrayList<>();
                            insideType = false;
                        }

                        // Clearing currentNode at every end tag keeps whitespace text after a
                        // closing tag from being read as PFA content.
                        currentNode = "";
                        break;
                }

                event = myParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Returns the value of every TYPE nested in the DN whose value equals dn, inside the SPECTRUM
     * whose value equals spectrum. Values come in document order with duplicates kept. An empty
     * list means there is no such DN or no TYPE under it.
     */
    public static List<String> parseTJ(String xml, String spectrum, String dn)
    {
        try
        {
            int event;
            List<String> listTJ_individual = new ArrayList<>();

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            boolean specFound = false;
            boolean dnFound = false;

            while (event != XmlPullParser.END_DOCUMENT)
            {
                String name = myParser.getName();

                switch (event)
                {
                    case XmlPullParser.START_TAG:

                        //si tag = "SPECTRUM" y la clase es la correcta
                        if (name.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").toString().equals(spectrum))
                            specFound = true;

                        //si tag = "DN" y la DN es la correcta
                        if (name.equals("DN") && specFound && myParser.getAttributeValue(null,"value").toString().equals(dn))
                            dnFound = true;

                        //si tag = "TYPE" y el DN es el correcto
                        if (name.equals("TYPE") && specFound && dnFound)
                            listTJ_individual.add(myParser.getAttributeValue(null,"value").toString());

                        break;

                    // Clearing the flags at SPECTRUM and DN end tags keeps TYPE entries outside
                    // the selected pair from being added.
                    case XmlPullParser.END_TAG:

                        if (name.equals("SPECTRUM"))
                            specFound = false;

                        if (name.equals("DN"))
                            dnFound = false;

                        break;

                }

                event = myParser.next();

            }

            return listTJ_individual;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the PFA, PMA and PEA texts found inside the selected SPECTRUM, DN and TYPE. When
     * lower is non-empty, only texts inside the PC whose value equals lower count. An empty list
     * means nothing matched.
     */
    public static List<String> parseResult(String xml, String spectrum, String dn, String tj, String lower)
    {
        try
        {
            // TextUtils.isEmpty is true for both null and "", and in either case no PC filter
            // applies.
            boolean isEmpty = TextUtils.isEmpty(lower);
            int event;
            List<String> result = new ArrayList<>();

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            boolean specFound = false;
            boolean dnFound = false;
            boolean typeFound = false;
            // With no filter, pcFound starts true and is reset to true at every PC end, so text
            // directly under the TYPE also counts. With a filter, it is true only between a
            // matching PC start tag and its end tag.
            boolean pcFound = isEmpty;

            String currentNode = "";

            while (event != XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                        currentNode = myParser.getName();
                        //si tag = "SPECTRUM" y la clase es la correcta.
                        if (currentNode.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").equals(spectrum))
                            specFound = true;
                        //si tag = "DN" y la DN es la correcta.
                        if (currentNode.equals("DN") && specFound && myParser.getAttributeValue(null,"value").equals(dn))
                            dnFound = true;
                        //si tag = "TYPE" y la DN y la TJ son las correctas.
                        if (currentNode.equals("TYPE") && dnFound && myParser.getAttributeValue(null,"value").equals(tj))
                            typeFound = true;
                        //si tag = "PC" y la DN, la TJ y la PC son las correctas.
                        if (currentNode.equals("PC") && typeFound)
                        {
                            String pc = myParser.getAttributeValue(null,"value");
                            // pc is compared first, so a PC without a value attribute throws even
                            // when no filter is set, and the method returns null.
                            if(pc.equals(lower) || isEmpty)
                                pcFound = true;
                        }
                        break;


                    case XmlPullParser.TEXT:
                        // Whitespace between tags also arrives here. currentNode is "" after any
                        // end tag and a container name after a start tag, so only PFA, PMA and PEA
                        // text is taken.
                        if (specFound && dnFound && typeFound && pcFound)
                        {
                            switch (currentNode)
                            {
                                case "PFA":
                                    // add with an index inserts, so PFA lands at 0, PMA at 1 and
                                    // PEA at 2 only when they arrive in that order. An index
                                    // beyond the current size throws, and the method returns null.
                                    result.add(0, myParser.getText());
                                    break;

                                case "PMA":
                                    result.add(1, myParser.getText());
                                    break;

                                case "PEA":
                                    result.add(2, myParser.getText());
                                    break;

                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (myParser.getName().equals("SPECTRUM"))
                            specFound = false;
                        if (myParser.getName().equals("DN"))
                            dnFound = false;
                        if (myParser.getName().equals("TYPE"))
                            typeFound = false;
                        if (myParser.getName().equals("PC"))
                            pcFound = isEmpty;
                        currentNode = "";
                        break;

                }

                event = myParser.next();
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Looks up PFA, PMA and PEA for the TYPE equal to tj inside the BRIDAS spectrum, choosing DN
     * blocks whose label covers dn. Unlike parseResult, it starts from ["-", "-", "-"] and
     * overwrites by position with set. Any value not found therefore stays "-", and the order of
     * the three in the XML does not matter. A later matching block overwrites values from an
     * earlier one.
     */
    public static List<String> parseResultFlanges(String xml, String dn, String tj)
    {
        int event;

        // The placeholders give set a valid index for all three positions from the start.
        List<String> result = new ArrayList<>();
        result.add(0, "-");
        result.add(1, "-");
        result.add(2, "-");

        String currentNode = "";

        try
        {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            boolean bridasFound = false;
            boolean dnFound = false;
            boolean typeFound = false;
            while (event != XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {


                    case XmlPullParser.START_TAG:

                        currentNode = myParser.getName();

                        //si tag = "SPECTRUM" y la clase es la correcta.
                        if (currentNode.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").toString().equals("BRIDAS"))
                            bridasFound = true;

                        //si tag = "DN" y la DN es la correcta.
                        if (currentNode.equals("DN") && bridasFound) {
                            String mainDN = myParser.getAttributeValue(null,"value").toString();
                            // dn is parsed for every DN tag in the BRIDAS spectrum, even for exact
                            // labels. A non-numeric dn throws NumberFormatException, and the
                            // method returns null.
                            int dnValue = Integer.parseInt(dn);
                            // The outer switch lets through only the seven known labels, so any
                            // other DN label never sets dnFound.
                            switch (mainDN) {
                                case "60":
                                case "75":
                                case "80":
                                case "90":
                                case "100 a 150":
                                case "200 a 600":
                                case "600 a 2000":
                                    // Single labels match dn as text, while ranges match the
                                    // parsed number inclusively at both ends. Example: "120"
                                    // matches "100 a 150". "600" matches both "200 a 600" and "600
                                    // a 2000", so values from whichever of those blocks comes
                                    // later win. "95" matches nothing, and the result stays all
                                    // "-".
                                    switch (mainDN) {
                                        case "60":
                                            if (dn.equals("60"))
                                                dnFound = true;
                                            break;
                                        case "75":
                                            if (dn.equals("75"))
                                                dnFound = true;
                                            break;
                                        case "80":
                                            if (dn.equals("80"))
                                                dnFound = true;
                                            break;
                                        case "90":
                                            if (dn.equals("90"))
                                                dnFound = true;
                                            break;
                                        case "100 a 150":
                                            if (dnValue >= 100 && dnValue <= 150)
                                                dnFound = true;
                                            break;
                                        case "200 a 600":
                                            if (dnValue >= 200 && dnValue <= 600)
                                                dnFound = true;
                                            break;
                                        case "600 a 2000":
                                            if (dnValue >= 600 && dnValue <= 2000)
                                                dnFound = true;
                                            break;
                                    }
                                    break;

                            }

                        }

                        //si tag = "TYPE" y la DN y la TJ son las correctas.
                        if (currentNode.equals("TYPE") && dnFound && myParser.getAttributeValue(null,"value").toString().equals(tj))
                            typeFound = true;

                        break;

                    case XmlPullParser.TEXT:
                        if (bridasFound && dnFound && typeFound) {
                            switch (currentNode)
                            {
                                case "PFA":
                                    // set replaces the placeholder or an earlier match at the same
                                    // position, so the last matching text wins.
                                    result.set(0, myParser.getText());
                                    break;


                                case "PMA":
                                    result.set(1, myParser.getText());
                                    break;


                                case "PEA":
                                    result.set(2, myParser.getText());
                                    break;

                            }

                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if (myParser.getName().equals("SPECTRUM"))
                            bridasFound = false;

                        if (myParser.getName().equals("DN"))
                            dnFound = false;

                        if (myParser.getName().equals("TYPE"))
                            typeFound = false;

                        currentNode = "";

                        break;
                }

                event = myParser.next();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }


        return result;
    }

}
