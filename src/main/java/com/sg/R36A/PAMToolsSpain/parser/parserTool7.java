/*
 * Reads an XML string with an XmlPullParser to list the value attributes found under a DIM
 * element, and to fetch the text of one of them. Both methods choose Q as the child tag when title
 * is "DN" and P otherwise. A value from parseValue can therefore be passed as i to parseResult
 * with the same title.
 */
package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool7 {
    public static List<String> parseValue(String xmlData, String title) {
        try {
            List<String> val = new ArrayList<>();
            String valueTag;
            // Only the exact title "DN" selects Q; any other title, including "", looks for P
            // tags, and a null title throws and gives null.
            if (title.equals("DN")) {
                valueTag = "Q";
            } else {
                valueTag = "P";
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            boolean inDim = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // inDim is set by a DIM whose value equals title and cleared by any DIM
                        // end tag.
                        if (tagName.equals("DIM") && parser.getAttributeValue(null, "value").toString().equals(title))
                            inDim = true;
                        if (tagName.equals(valueTag) && inDim)
                            val.add(parser.getAttributeValue(null, "value").toString());
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("DIM"))
                            inDim = false;
                        break;
                }
                eventType = parser.next();
            }
            // The list is empty when no DIM matches title or it holds no Q or P tags.
            return val;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String parseResult(String xmlData, String title, String i) {
        try {
            String result = "";
            String valueTag;
            if (title.equals("DN")) {
                valueTag = "Q";
            } else {
                valueTag = "P";
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));
            int eventType = parser.getEventType();
            boolean inDim = false, inValue = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equals("DIM") && parser.getAttributeValue(null, "value").toString().equals(title))
                            inDim = true;
                        // i is compared as a string against the value attribute, so "1" and "01"
                        // differ.
                        if (tagName.equals(valueTag) && inDim && parser.getAttributeValue(null, "value").toString().equals(i))
                            inValue = true;
                        break;
                    case XmlPullParser.TEXT:
                        if (inDim && inValue)
                            result = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = parser.getName();
                        if (endTagName.equals("DIM"))
                            inDim = false;
                        // Clearing on the Q or P end tag stops whitespace between later siblings
                        // from replacing the captured text.
                        if (endTagName.equals(valueTag))
                            inValue = false;
                        break;
                }
                eventType = parser.next();
            }
            // Gives "" if no element matched.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
