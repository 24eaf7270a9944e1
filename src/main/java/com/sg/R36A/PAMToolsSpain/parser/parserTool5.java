/*
 * Looks up entries in an XML table rooted at ACCESSORY, without the TYPE and PRESSURE levels, and
 * turns the selected entry into a price. Each method runs its own XmlPull parser over the string,
 * with one boolean flag for each open matching ancestor. parseDN and parseDNMin list "value"
 * attributes of DN or DN_MAX elements. parseResult and parseResult2 read the price text under a
 * matching High element and scale it by ratio according to operation. Exceptions are printed and
 * reported as null, and accessory "BRIDA" is looked up under ACCESSORY "TES".
 */
package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool5 {

  /**
   * Lists the sizes offered for an accessory: DN values normally, or DN_MAX values when accessory
   * is "Cono". Returns an empty list when no ACCESSORY matches, and null for a null accessory or
   * unparsable XML.
   */
  public static List<String> parseDN(String xml, String accessory) {
    try {
      List<String> listValues = new ArrayList<>();
      String TAGDN = "DN";
      String TAGACCESORY = accessory;
      if (accessory.equals("Cono")) TAGDN = "DN_MAX";
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISACCESSORY = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("ACCESSORY")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY)) ISACCESSORY = true;
            }
            // Only the ACCESSORY flag is checked, so matching elements are collected at any depth
            // below the selected ACCESSORY.
            if (tag.equals(TAGDN) && ISACCESSORY)
              listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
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
   * Lists DN values under the DN_MAX equal to dN_MAX within the matching ACCESSORY. DN elements
   * outside that DN_MAX are skipped because ISDNMAX is cleared when it closes.
   */
  public static List<String> parseDNMin(String xml, String accessory, String dN_MAX) {
    try {
      List<String> listValues = new ArrayList<>();
      String TAGACCESORY = accessory;
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISACCESSORY = false;
      boolean ISDNMAX = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("ACCESSORY")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY)) {
                ISACCESSORY = true;
              }
            }
            if (tag.equals("DN_MAX") && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(dN_MAX)) {
                ISDNMAX = true;
              }
            }

            if (tag.equals("DN") && ISACCESSORY && ISDNMAX)
              listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
            if (parser.getName().equals("DN_MAX")) ISDNMAX = false;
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
   * Finds the price text under the ACCESSORY > DN > High path that matches accessory, DN and
   * highness, then applies operation. Example: with price "10" and ratio "2", "Zn" gives "20.0"
   * and "Pol" gives "30.0" (10 × 2 × 1.5). "Sleeving" gives 10 × 2 × 1.85516992, about 37.10, and
   * any other operation returns "10" unchanged. A price of "Consultar" is returned as it stands.
   */
  public static String parseResult(String xml, String operation, String accessory, String ratio, String DN, String highness) {
    try {
      String TAGACCESORY = accessory;
      String priceText = "";
      String result;
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISACCESSORY = false, ISHIGHNESS = false, ISDN = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("ACCESSORY")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY)) {
                ISACCESSORY = true;
              }
            }
            if (tag.equals("DN") && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) ISDN = true;
            }
            if (tag.equals("High") && ISACCESSORY && ISDN) {
              if (parser.getAttributeValue(null, "value").toString().equals(highness)) ISHIGHNESS = true;
            }
            break;
          case XmlPullParser.TEXT:
            // The last text event seen while all three flags are on wins, so if the High element
            // held several text pieces, only the final one is used.
            if (ISACCESSORY && ISHIGHNESS && ISDN) priceText = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
            if (parser.getName().equals("DN")) ISDN = false;
            if (parser.getName().equals("High")) ISHIGHNESS = false;
            break;
        }
        parser.next();
      }

      // The literal "Consultar" is passed through before any numeric parsing, since Double.valueOf
      // would reject it.
      if (priceText.equals("Consultar")) {
        result = priceText;
      } else {
        // If nothing matched, priceText is still "" and Double.valueOf throws, so the method
        // returns null. A non-numeric ratio has the same effect.
        double baseprice, ratioValue, finalresult;
        baseprice = Double.valueOf(priceText);
        // ratio is parsed even for operations that do not use it, so a non-numeric ratio also
        // makes the default case end in null.
        ratioValue = Double.valueOf(ratio);
        // A null operation throws in this switch, and the method returns null.
        switch (operation) {
          case "Zn":
            finalresult = baseprice * ratioValue;
            result = String.valueOf(finalresult);
            break;
          case "Pol":
            finalresult = (baseprice * ratioValue) * 1.5;
            result = String.valueOf(finalresult);
            break;
          case "Sleeving":
            finalresult = (baseprice * ratioValue) * 1.85516992;
            result = String.valueOf(finalresult);
            break;
          default:
            result = priceText;
            break;
        }
      }

      return result;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Formats a numeric string to two decimals with Locale.ENGLISH, so the decimal separator is a
   * dot; for example, "3.14159" becomes "3.14". Input that does not parse, including null, is
   * returned unchanged. The value passes through float first, so its precision is limited to float
   * before rounding.
   */
  private String formatFloat(String value) {
    float resultFloat = 0.0f;
    try {
      String result;
      resultFloat = Float.parseFloat(value);
      result = String.format(Locale.ENGLISH, "%.2f", resultFloat);
      return result;
    } catch (Exception e) {
    }
    return value;
  }

  /**
   * Uses the same lookup and pricing as parseResult with one more level: the DN must sit inside
   * the DN_MAX equal to DN_MAX, giving the path ACCESSORY > DN_MAX > DN > High.
   */
  public static String parseResult2(String xml, String operation, String accessory, String ratio, String DN_MAX, String DN, String highness) {
    try {
      String TAGACCESORY = accessory;
      String priceText = "";
      String result;
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISACCESSORY = false, ISHIGHNESS = false, ISDNMAX = false, ISDN = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("ACCESSORY")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY))
                ISACCESSORY = true;
            }
            if (tag.equals("DN_MAX") && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN_MAX)) ISDNMAX = true;
            }
            if (tag.equals("DN") && ISACCESSORY && ISDNMAX) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) ISDN = true;
            }
            // High is matched only under all three selected ancestors, so identical High values
            // under other sizes are ignored.
            if (tag.equals("High") && ISACCESSORY && ISDNMAX && ISDN) {
              if (parser.getAttributeValue(null, "value").toString().equals(highness)) ISHIGHNESS = true;
            }
            break;
          case XmlPullParser.TEXT:
            if (ISACCESSORY && ISHIGHNESS && ISDNMAX && ISDN) priceText = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
            if (parser.getName().equals("DN_MAX")) ISDNMAX = false;
            if (parser.getName().equals("DN")) ISDN = false;
            if (parser.getName().equals("High")) ISHIGHNESS = false;
            break;
        }
        parser.next();
      }

      // The pricing below mirrors parseResult step for step, so once priceText is found, the same
      // ratio and operation give the same output.
      if (priceText.equals("Consultar")) {
        result = priceText;
      } else {
        double baseprice, ratioValue, finalresult;
        baseprice = Double.valueOf(priceText);
        ratioValue = Double.valueOf(ratio);
        switch (operation) {
          case "Zn":
            finalresult = baseprice * ratioValue;
            result = String.valueOf(finalresult);
            break;
          case "Pol":
            finalresult = (baseprice * ratioValue) * 1.5;
            result = String.valueOf(finalresult);
            break;
          case "Sleeving":
            finalresult = (baseprice * ratioValue) * 1.85516992;
            result = String.valueOf(finalresult);
            break;
          default:
            result = priceText;
            break;
        }
      }

      return result;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }
}
