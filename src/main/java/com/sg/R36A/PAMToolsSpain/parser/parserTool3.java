/*
 * Reads an XML string with the XmlPull streaming API and extracts values from a SPECTRUM > DN > Q
 * hierarchy, with each method narrowing the selection one level further. Every method builds its
 * own parser and walks events from START_DOCUMENT to END_DOCUMENT. Boolean flags track which
 * matching ancestors are open: each is set on a start tag and cleared on the end tag of the same
 * name. The list methods gather "value" attributes, and parseResult reads element text under the
 * selected Q. On any exception, including a missing "value" attribute, each method prints the
 * trace and returns null rather than a partial list.
 */
package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool3 {

  /**
   * Returns the "value" attribute of every SPECTRUM start tag in document order, duplicates
   * included. A document with no SPECTRUM yields an empty list. An element without "value" makes
   * getAttributeValue return null, so toString throws and the method returns null.
   */
  public static List<String> parseSpectrum(String xml) {
    try {
      List<String> listValues = new ArrayList<>();
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      // The loop inspects the current event first and advances with next() at the bottom, so
      // END_DOCUMENT is tested before any event is handled.
      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            if (parser.getName().equals("SPECTRUM")) listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            break;
        }
        parser.next();
      }
      return listValues;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Collects DN values that lie inside a SPECTRUM whose value equals spectrum. Example: for
   * <SPECTRUM value="A"><DN value="100"/><DN value="150"/></SPECTRUM><SPECTRUM value="B"><DN
   * value="200"/></SPECTRUM> with spectrum "A", the result is ["100", "150"], because the flag is
   * cleared when the first SPECTRUM closes.
   */
  public static List<String> parseDN(String xml, String spectrum) {
    try {
      List<String> listValues = new ArrayList<>();
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean isSpectrum = false;
      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("SPECTRUM")) {
              if (parser.getAttributeValue(null, "value").toString().equals(spectrum)) isSpectrum = true;
            }
            if (tag.equals("DN") && isSpectrum) listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            // Any closing SPECTRUM clears the flag, so DN elements after the selected block are
            // not picked up.
            if (parser.getName().equals("SPECTRUM")) isSpectrum = false;
            break;
        }
        parser.next();
      }
      return listValues;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Same scan one level deeper: a Q value is kept only while a matching SPECTRUM and, inside it, a
   * matching DN are both open. A DN with the wanted value under a different SPECTRUM is ignored,
   * because its flag can only be set while isSpectrum is true.
   */
  public static List<String> parseQ(String xml, String spectrum, String DN) {
    try {
      List<String> listValues = new ArrayList<>();
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean isSpectrum = false;
      boolean isDN = false;
      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("SPECTRUM")) {
              if (parser.getAttributeValue(null, "value").toString().equals(spectrum)) isSpectrum = true;
            }
            if (tag.equals("DN") && isSpectrum) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) isDN = true;
            }
            if (tag.equals("Q") && isSpectrum && isDN)
              listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("SPECTRUM")) isSpectrum = false;
            if (parser.getName().equals("DN")) isDN = false;
            break;
        }
        parser.next();
      }
      return listValues;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns a two-element list. Index 0 holds the text of the K01 or K003 element chosen by
   * LineType, and index 1 holds the text of V, both under the matching SPECTRUM, DN and Q. Slots
   * stay "" when nothing matches, and a later match overwrites an earlier one. Example: LineType
   * "ONLYPIPELINE" with <Q value="5"><K01>1</K01><K003>2</K003><V>3</V></Q> and Q "5" gives ["2",
   * "3"].
   */
  public static List<String> parseResult(String xml, String spectrum, String DN, String Q, String LineType) {
    try {
      List<String> listValues = new ArrayList<>();
      // Both slots are created up front so the set calls below can fill them in any order without
      // index errors.
      listValues.add(0, "");
      listValues.add(1, "");
      String mode;
      switch (LineType) {
        case "PIPEINETWORK":
          mode = "K01";
          break;
        case "ONLYPIPELINE":
          mode = "K003";
          break;
        // Any other LineType leaves mode empty, so neither K01 nor K003 text is taken and index 0
        // stays "". A null LineType throws in the switch, and the method returns null.
        default:
          mode = "";
      }

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean isSpectrum = false;
      boolean isDN = false;
      boolean isQ = false;
      // Holds the name of the element whose text is being read; the TEXT branch uses it to route
      // text to a slot.
      String tagName = "";
      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            tagName = parser.getName();
            if (tagName.equals("SPECTRUM")) {
              if (parser.getAttributeValue(null, "value").toString().equals(spectrum)) isSpectrum = true;
            }
            if (tagName.equals("DN") && isSpectrum) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) {
                isDN = true;
              }
            }
            if (tagName.equals("Q") && isDN) {
              if (parser.getAttributeValue(null, "value").toString().equals(Q)) {
                isQ = true;
              }
            }
            break;
          case XmlPullParser.TEXT:
            if (isSpectrum && isDN && isQ) {
              switch (tagName) {
                case "K01":
                  if (mode.equals("K01")) listValues.set(0, parser.getText());
                  break;

                case "K003":
                  if (mode.equals("K003")) listValues.set(0, parser.getText());
                  break;
                case "V":
                  listValues.set(1, parser.getText());
                  break;
              }
            }
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("SPECTRUM")) isSpectrum = false;
            if (parser.getName().equals("DN")) isDN = false;
            if (parser.getName().equals("Q")) isQ = false;
            // Resetting tagName on every end tag stops whitespace text between elements, such as
            // the newline after </V>, from overwriting a slot.
            tagName = "";
            break;
        }
        parser.next();
      }
      return listValues;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
