/*
 * Answers lookups over an XML catalogue in which SPECTRUM, DN, PC and TYPE elements carry value
 * attributes, with text elements such as Caso_1 to Caso_4 and CR below them. Each method runs its
 * own pull parser over the whole string. It uses flags that turn on when an opening tag's value
 * matches a request and turn off at the closing tag. Lists narrow from spectra to a spectrum's DNs
 * to a DN's TYPE values, and two lookups then read a single Caso or CR text. Listing DNs also
 * refills the static pcForDN, and any exception is printed and becomes a null return.
 */
package com.sg.R36A.PAMToolsSpain.parser;

import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool2 {
    /**
     * Independent of parserTool1.pcForDN. Each parseDN call replaces it with a map keyed by the DN
     * value alone.
     */
    public static HashMap<String, List<String>> pcForDN = new HashMap<>();

    /**
     * Collects every SPECTRUM value in document order with duplicates kept. A missing value
     * attribute makes toString throw, and the call returns null.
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
     * Returns the DN values inside the SPECTRUM whose value equals spectrum, in document order.
     * Every PC inside such a DN is collected regardless of TYPE. At the DN end tag, a non-empty
     * list is stored under the DN value, so a later non-empty list for the same DN replaces the
     * earlier one. Example: DN "150" holding PC "X" under one TYPE and PC "Y" under another gives
     * pcForDN {"150": [X, Y]}.
     */
    public static List<String> parseDN(String xml, String spectrum)
    {
        List<String> result = null;

        try
        {
            int event;
            result = new ArrayList<>();
            pcForDN = new HashMap<>();

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            String currentNode="", currentDN="";
            boolean insideSpectrum = false, insideDN=false;
            // A new list is started at each DN end, so stored lists are never shared between keys.
            List<String> currentPCList = new ArrayList<>();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();

                switch (event){
                    case XmlPullParser.START_TAG:
                        currentNode = name;

                        if (currentNode.equals("SPECTRUM"))
                        {
                            String spectrumValue = myParser.getAttributeValue(null, "value").toString();
                            if (spectrumValue.equals(spectrum))
                                insideSpectrum = true;
                        }
                        //para las DN
                        if (currentNode.equals("DN") && insideSpectrum)
                        {
                            currentDN = myParser.getAttributeValue(null, "value").toString();
                            result.add(currentDN);
                            insideDN=true;

                        }
                        // insideDN is only set inside the selected spectrum, so PCs of other
                        // spectra are skipped.
                        if (currentNode.equals("PC") && insideDN)
                        {
                            currentPCList.add(myParser.getAttributeValue(null, "value"));
                        }

                        break;

                    case XmlPullParser.TEXT:
                        break;
                    case XmlPullParser.END_TAG:
                        if (myParser.getName().equals("SPECTRUM"))
                            insideSpectrum = false;

                        if (myParser.getName().equals("DN")) {
                            if (currentPCList.size()>0) {
                                // currentDN is not cleared at DN end, but currentPCList is empty
                                // outside a selected DN, so this guard stops stray entries.
                                pcForDN.put(currentDN, currentPCList);
                            }
                            currentPCList = new ArrayList<>();
                            insideDN = false;
                        }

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
     * Returns the value of every TYPE inside the matching DN of the matching SPECTRUM, in document
     * order. Both flags are cleared at their closing tags, so TYPE tags elsewhere are skipped.
     */
    public static List<String> parseCases(String xml, String spectrum, String dn)
    {
        try
        {
            int event;
            List<String> listCases = new ArrayList<>();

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

                        if (name.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").toString().equals(spectrum))
                            specFound = true;

                        if (name.equals("DN") && specFound && myParser.getAttributeValue(null,"value").toString().equals(dn))
                            dnFound = true;

                        if (name.equals("TYPE") && specFound && dnFound)
                            listCases.add(myParser.getAttributeValue(null,"value").toString());

                        break;

                    case XmlPullParser.END_TAG:

                        if (name.equals("SPECTRUM"))
                            specFound = false;

                        if (name.equals("DN"))
                            dnFound = false;

                        break;

                }

                event = myParser.next();

            }

            return listCases;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the text of one Caso element inside the selected SPECTRUM and DN and a TYPE equal to
     * type. When lower is non-empty, it must also lie inside a PC equal to lower. The last such
     * text wins, and "" means none was found.
     */
    public static String parseResult(String xml, String spectrum, String dn, String type, String caso, String lower)
    {
        try
        {
            boolean isEmpty = TextUtils.isEmpty(lower);
            int event;
            String sCase = "";
            String res="", currentNode = "";

            // Only the last character of caso chooses the element. Example: "Caso 3" ends in "3"
            // and selects Caso_3. Any other last character leaves sCase empty, so nothing matches
            // and "" is returned. An empty caso makes charAt throw, and the method returns null.
            String caseChar = Character.toString(caso.charAt(caso.length() - 1));
            switch (caseChar) {
                case "1":
                    sCase = "Caso_1";
                    break;

                case "2":
                    sCase = "Caso_2";
                    break;

                case "3":
                    sCase = "Caso_3";
                    break;

                case "4":
                    sCase = "Caso_4";
                    break;

            }

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            boolean specFound = false;
            boolean dnFound = false;
            boolean typeFound = false;
            boolean pcFound = isEmpty;

            while (event!=XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                        currentNode = myParser.getName();
                        if (currentNode.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").toString().equals(spectrum))
                            specFound=true;
                        if (currentNode.equals("DN") && specFound && myParser.getAttributeValue(null,"value").toString().equals(dn))
                            dnFound=true;
                        // PC and TYPE are each checked only against dnFound, so the text counts
                        // whichever of the two encloses the other. With a filter, every PC start
                        // tag inside the DN sets pcFound to whether its value equals lower, and
                        // the PC end tag resets it.
                        if (currentNode.equals("PC") && dnFound) {
                            String localPC = myParser.getAttributeValue(null,"value");
                            if(!isEmpty)
                                pcFound = localPC.equals(lower);
                        }
                        if (currentNode.equals("TYPE") && dnFound && myParser.getAttributeValue(null,"value").toString().equals(type))
                            typeFound=true;


                        break;

                    case XmlPullParser.TEXT:
                        if (specFound && dnFound && typeFound && pcFound)
                        {
                            // Each case reads text only when its tag name equals the chosen sCase,
                            // so the other Caso elements are passed over.
                            switch (currentNode)
                            {
                                case "Caso_1":
                                    if (sCase.equals("Caso_1"))
                                        res = myParser.getText();
                                    break;
                                case "Caso_2":
                                    if (sCase.equals("Caso_2"))
                                        res = myParser.getText();
                                    break;
                                case "Caso_3":
                                    if (sCase.equals("Caso_3"))
                                        res = myParser.getText();
                                    break;
                                case "Caso_4":
                                    if (sCase.equals("Caso_4"))
                                        res = myParser.getText();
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

            return res;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the CR text inside the selected SPECTRUM and DN and, when lower is non-empty, inside
     * a PC whose value equals lower. No TYPE is involved. The last matching text wins, "" means
     * none was found, and null means parsing failed.
     */
    public static String parseCR(String xml, String spectrum, String dn, String lower)
    {
        try
        {
            boolean isEmptyPC = TextUtils.isEmpty(lower);
            int event;
            String res = "", currentNode= "";

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myParser = xmlFactoryObject.newPullParser();

            myParser.setInput(new StringReader(xml));

            event = myParser.getEventType();

            boolean specFound = false;
            boolean dnFound = false;
            boolean pcFound = isEmptyPC;

            while (event != XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                        currentNode = myParser.getName();

                        if (currentNode.equals("SPECTRUM") && myParser.getAttributeValue(null,"value").toString().equals(spectrum))
                            specFound = true;

                        if (currentNode.equals("DN") && specFound && myParser.getAttributeValue(null,"value").toString().equals(dn))
                            dnFound = true;

                        // With a filter, each PC in the DN sets pcFound to whether its value
                        // equals lower.
                        if (currentNode.equals("PC") && dnFound)
                        {
                            String localPC = myParser.getAttributeValue(null,"value");
                            if(!isEmptyPC)
                                pcFound = localPC.equals(lower);
                        }

                        break;

                    case XmlPullParser.TEXT:
                        if (specFound && dnFound && pcFound)
                            if (currentNode.equals("CR"))
                                res = myParser.getText();

                        break;

                    case XmlPullParser.END_TAG:
                        if (myParser.getName().equals("SPECTRUM"))
                            specFound = false;

                        if (myParser.getName().equals("DN"))
                            dnFound = false;

                        // Resetting to isEmptyPC means that without a filter, CR text anywhere in
                        // the DN counts. With a filter, only CR inside the matching PC does.
                        if (myParser.getName().equals("PC"))
                            pcFound =  isEmptyPC;

                        currentNode = "";
                        break;
                }

                event = myParser.next();

            }

            return res;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
