/*
 * Searches an XML string with an XmlPullParser for one text value nested under a chain of
 * elements, each picked by its value attribute. Both methods walk the events once, setting a
 * boolean flag when a start tag matches its name and attribute while all outer flags are already
 * set. They clear a flag on that element's end tag and keep the text seen while every flag is set.
 * They differ only in the chain they follow: High under "EN CARGA", or LONGITUDINAL then
 * TRANSVERSAL under "EN ESCORRENTIA".
 */
package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool6 {
    /**
     * Returns the text of the element named submodel inside CALC value="EN CARGA", then High
     * value=high, RACK value=rack and TYPE value=type. Gives "" when nothing matches and null when
     * parsing fails.
     */
    public static String parseResult_inLoad(String xmlData, String rack, String type, String submodel, String high) {
        // Each call builds its own parser, so calls share no state; any exception lands in the
        // catch and yields null, including a CALC, High, RACK or TYPE tag with no value attribute,
        // where getAttributeValue gives null and toString throws.
        try {
            String result = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            // Each flag is set only while the flags of its outer elements are set, which enforces
            // the nesting CALC, High, RACK, TYPE, submodel.
            boolean inCalc = false, inHigh = false, inRack = false, inType = false, inSubmodel = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equals("CALC") && parser.getAttributeValue(null, "value").toString().equals("EN CARGA"))
                            inCalc = true;
                        // Attribute values are compared as exact strings, so high "2" does not
                        // match value="2.0".
                        if (tagName.equals("High") && inCalc && parser.getAttributeValue(null, "value").toString().equals(high))
                            inHigh = true;
                        if (tagName.equals("RACK") && inHigh && inCalc && parser.getAttributeValue(null, "value").toString().equals(rack))
                            inRack = true;
                        if (tagName.equals("TYPE") && inHigh && inCalc && inRack && parser.getAttributeValue(null, "value").toString().equals(type))
                            inType = true;
                        // submodel is any element name. Its flag also needs all four outer flags,
                        // so the same name elsewhere is ignored.
                        if (tagName.equals(submodel) && inHigh && inCalc && inRack && inType)
                            inSubmodel = true;
                        break;
                    case XmlPullParser.TEXT:
                        // Every text event inside the matched element replaces result, so when
                        // several blocks match, the last one in the document wins. Example: CALC
                        // "EN CARGA", High "2", RACK "A", TYPE "T1", then Sub holding 3.4, with
                        // high "2", rack "A", type "T1" and submodel "Sub", returns "3.4".
                        if (inCalc && inHigh && inRack && inType && inSubmodel)
                            result = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        // End tags clear flags by name alone, without checking the value
                        // attribute, so closing any CALC, even one that did not match, ends the
                        // match.
                        if (endTagName.equals("CALC"))
                            inCalc = false;
                        if (endTagName.equals("High"))
                            inHigh = false;
                        if (endTagName.equals("RACK"))
                            inRack = false;
                        if (endTagName.equals("TYPE"))
                            inType = false;
                        // Clearing on submodel's end tag keeps whitespace between later siblings
                        // from replacing the captured text.
                        if (endTagName.equals(submodel))
                            inSubmodel = false;
                        break;
                }
                // next() moves one event on; a malformed document throws here and the method
                // returns null.
                eventType = parser.next();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same search under CALC value="EN ESCORRENTIA", with LONGITUDINAL value=longSlope and
     * TRANSVERSAL value=crossSlope added before RACK and TYPE. It gives the same "" and null
     * results.
     */
    public static String parseResult_inRunOff(String xmlData, String rack, String type, String submodel, String longSlope, String crossSlope) {
        // As in parseResult_inLoad, a fresh parser is used per call, and a checked tag without a
        // value attribute throws and gives null.
        try {
            String result = "";
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            // Uses the same flag scheme as parseResult_inLoad, with the two slope flags between
            // inCalc and inRack.
            boolean inCalc = false, inLongitudinal = false, inTransversal = false, inRack = false, inType = false, inSubmodel = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equals("CALC") && parser.getAttributeValue(null, "value").toString().equals("EN ESCORRENTIA")) {
                            inCalc = true;
                        }
                        if (tagName.equals("LONGITUDINAL") && inCalc && parser.getAttributeValue(null, "value").toString().equals(longSlope)) {
                            inLongitudinal = true;
                        }
                        // TRANSVERSAL counts only inside a matched LONGITUDINAL, so the slopes
                        // must nest in that order.
                        if (tagName.equals("TRANSVERSAL") && inCalc && inLongitudinal && parser.getAttributeValue(null, "value").toString().equals(crossSlope)) {
                            inTransversal = true;
                        }
                        if (tagName.equals("RACK") && inLongitudinal && inTransversal && inCalc && parser.getAttributeValue(null, "value").toString().equals(rack)) {
                            inRack = true;
                        }
                        if (tagName.equals("TYPE") && inLongitudinal && inTransversal && inCalc && inRack && parser.getAttributeValue(null, "value").toString().equals(type)) {
                            inType = true;
                        }
                        if (tagName.equals(submodel) && inLongitudinal && inTransversal && inCalc && inRack && inType) {
                            inSubmodel = true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // The last matching text in the document wins, as in parseResult_inLoad.
                        if (inCalc && inLongitudinal && inTransversal && inType && inRack && inSubmodel) {
                            result = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        // Any CALC end tag clears inCalc, whatever its value attribute.
                        if (endTagName.equals("CALC")) {
                            inCalc = false;
                        }
                        if (endTagName.equals("LONGITUDINAL")) {
                            inLongitudinal = false;
                        }
                        if (endTagName.equals("TRANSVERSAL")) {
                            inTransversal = false;
                        }
                        if (endTagName.equals("RACK")) {
                            inRack = false;
                        }
                        if (endTagName.equals("TYPE")) {
                            inType = false;
                        }
                        if (endTagName.equals(submodel)) {
                            inSubmodel = false;
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Still "" if no element matched the whole chain.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
