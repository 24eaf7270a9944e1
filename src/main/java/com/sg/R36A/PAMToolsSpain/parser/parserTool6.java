package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each method makes one full pass over an XML string with a fresh pull parser. Flags track the
 * enclosing elements: each is set on a matching start tag and cleared on the end tag of the same
 * name.
 */
public class parserTool6 {
    /**
     * Returns the text of the element named i1 inside CALC value="EN CARGA", then High value=val,
     * RACK value=raCK and TYPE value=tYPE. Gives "" when nothing matches and null when parsing
     * fails.
     */
    public static String parseResult_inLoad(String xmlData, String raCK, String tYPE, String i1, String val) {
        try {
            String result = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            boolean state1 = false, state2 = false, state3 = false, state4 = false, state5 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // The value attribute is read only once the name and the outer flags
                        // match. A matching tag without "value" therefore throws, and the call
                        // returns null.
                        if (tagName.equals("CALC") && parser.getAttributeValue(null, "value").toString().equals("EN CARGA"))
                            state1 = true;
                        if (tagName.equals("High") && state1 && parser.getAttributeValue(null, "value").toString().equals(val))
                            state2 = true;
                        if (tagName.equals("RACK") && state2 && state1 && parser.getAttributeValue(null, "value").toString().equals(raCK))
                            state3 = true;
                        if (tagName.equals("TYPE") && state2 && state1 && state3 && parser.getAttributeValue(null, "value").toString().equals(tYPE))
                            state4 = true;
                        // i1 is any element name. Its flag also needs all four outer flags, so the
                        // same name elsewhere is ignored.
                        if (tagName.equals(i1) && state2 && state1 && state3 && state4)
                            state5 = true;
                        break;
                    case XmlPullParser.TEXT:
                        // Each match overwrites the last, so the last matching text in document
                        // order wins.
                        if (state1 && state2 && state3 && state4 && state5)
                            result = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        String ta = parser.getName();
                        if (ta.equals("CALC"))
                            state1 = false;
                        if (ta.equals("High"))
                            state2 = false;
                        if (ta.equals("RACK"))
                            state3 = false;
                        if (ta.equals("TYPE"))
                            state4 = false;
                        // Clearing on i1's end tag keeps whitespace between later siblings from
                        // replacing the captured text.
                        if (ta.equals(i1))
                            state5 = false;
                        break;
                }
                eventType = parser.next();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same search under CALC value="EN ESCORRENTIA", with LONGITUDINAL value=LON and TRANSVERSAL
     * value=TRA added before RACK and TYPE. It gives the same "" and null results.
     */
    public static String parseResult_inRunOff(String xmlData, String raCK, String tYPE, String i1, String LON, String TRA) {
        try {
            String result = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            boolean state1 = false, state2 = false, state3 = false, state4 = false, state5 = false, state6 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String ta = parser.getName();
                        if (ta.equals("CALC") && parser.getAttributeValue(null, "value").toString().equals("EN ESCORRENTIA")) {
                            state1 = true;
                        }
                        if (ta.equals("LONGITUDINAL") && state1 && parser.getAttributeValue(null, "value").toString().equals(LON)) {
                            state2 = true;
                        }
                        if (ta.equals("TRANSVERSAL") && state1 && state2 && parser.getAttributeValue(null, "value").toString().equals(TRA)) {
                            state3 = true;
                        }
                        if (ta.equals("RACK") && state2 && state3 && state1 && parser.getAttributeValue(null, "value").toString().equals(raCK)) {
                            state4 = true;
                        }
                        if (ta.equals("TYPE") && state2 && state3 && state1 && state4 && parser.getAttributeValue(null, "value").toString().equals(tYPE)) {
                            state5 = true;
                        }
                        if (ta.equals(i1) && state2 && state3 && state1 && state4 && state5) {
                            state6 = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (state1 && state2 && state3 && state5 && state4 && state6) {
                            result = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String tg = parser.getName();
                        if (tg.equals("CALC")) {
                            state1 = false;
                        }
                        if (tg.equals("LONGITUDINAL")) {
                            state2 = false;
                        }
                        if (tg.equals("TRANSVERSAL")) {
                            state3 = false;
                        }
                        if (tg.equals("RACK")) {
                            state4 = false;
                        }
                        if (tg.equals("TYPE")) {
                            state5 = false;
                        }
                        if (tg.equals(i1)) {
                            state6 = false;
                        }
                        break;
                }
                eventType = parser.next();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
