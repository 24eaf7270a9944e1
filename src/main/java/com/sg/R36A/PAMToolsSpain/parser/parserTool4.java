/*
 * Picks values out of a four-level XML hierarchy, TYPE > PRESSURE > ACCESSORY > DN (or DN_MAX).
 * Each call creates a fresh XmlPull parser and keeps one boolean per level. A flag is set when a
 * start tag's "value" attribute matches the request and cleared on that tag's end tag, and values
 * are read only while every enclosing flag is on. parseDN and parseDNMin return candidate lists of
 * "value" attributes, while parseResult1 and parseResult2 return the text of one fully specified
 * DN element. Every method prints the stack trace and returns null on any exception.
 */
package com.sg.R36A.PAMToolsSpain.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class parserTool4 {

  /**
   * Lists DN values for an accessory, with TYPE fixed at "EMPUJE" and PRESSURE fixed at "10"
   * whatever the caller wants. Accessory "BRIDA" looks for ACCESSORY value "TES", and accessory
   * "Cono" collects DN_MAX values instead of DN. A null accessory throws at equals, and the method
   * returns null.
   */
  public static List<String> parseDN(String xml, String accessory) {
    try {
      List<String> listValues = new ArrayList<>();
      String pressure = "10";
      String TAGACCESORY = accessory;
      String TAGDN = "DN";
      String TYPE = "EMPUJE";
      // The same BRIDA-to-TES mapping is applied by every method here that takes an accessory, so
      // their lookups stay consistent with one another.
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";
      // For "Cono" the wanted tag is DN_MAX, which is why the collect condition below compares
      // against TAGDN rather than the literal "DN".
      if (accessory.equals("Cono")) TAGDN = "DN_MAX";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISTYPE = false, ISPRESSURE = false, ISACCESSORY = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("TYPE")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TYPE)) ISTYPE = true;
            }
            if (tag.equals("PRESSURE") && ISTYPE) {
              if (parser.getAttributeValue(null, "value").toString().equals(pressure)) ISPRESSURE = true;
            }
            // Each level is tested only while its ancestors are matched, so an ACCESSORY with the
            // right value under another PRESSURE or TYPE is ignored.
            if (tag.equals("ACCESSORY") && ISTYPE && ISPRESSURE) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY)) ISACCESSORY = true;
            }
            if (tag.equals(TAGDN) && ISTYPE && ISPRESSURE && ISACCESSORY)
              listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            // Clearing on the end tag of the same name ends the match when the selected element
            // closes, so values from later siblings are not collected.
            if (parser.getName().equals("TYPE")) ISTYPE = false;
            if (parser.getName().equals("PRESSURE")) ISPRESSURE = false;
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
   * Works like parseDN, but PRESSURE comes from the caller and there is one more level: DN values
   * are collected only under the DN_MAX whose value equals dN_MAX. Example: with dN_MAX "300",
   * <DN_MAX value="300"><DN value="200"/><DN value="250"/></DN_MAX> under the matching ACCESSORY
   * yields ["200", "250"].
   */
  public static List<String> parseDNMin(String xml, String accessory, String pressure, String dN_MAX) {
    try {
      List<String> listValues = new ArrayList<>();
      String TAGACCESORY = accessory;
      String TYPE = "EMPUJE";
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISTYPE = false, ISPRESSURE = false, ISACCESSORY = false, ISDNMAX = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("TYPE")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TYPE)) ISTYPE = true;
            }
            if (tag.equals("PRESSURE") && ISTYPE) {
              if (parser.getAttributeValue(null, "value").toString().equals(pressure)) ISPRESSURE = true;
            }
            if (tag.equals("ACCESSORY") && ISTYPE && ISPRESSURE) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY)) ISACCESSORY = true;
            }
            if (tag.equals("DN_MAX") && ISTYPE && ISPRESSURE && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(dN_MAX)) ISDNMAX = true;
            }

            if (tag.equals("DN") && ISTYPE && ISPRESSURE && ISACCESSORY && ISDNMAX)
              listValues.add(parser.getAttributeValue(null, "value").toString());
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("TYPE")) ISTYPE = false;
            if (parser.getName().equals("PRESSURE")) ISPRESSURE = false;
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
   * Returns the text inside the DN element that matches TYPE, pressure, accessory (with BRIDA
   * mapped to TES) and DN. It returns "" when no element matches, and null only when an exception
   * occurred.
   */
  public static String parseResult1(String xml, String TYPE, String accessory, String pressure, String DN) {
    try {
      String resultText = "";
      String TAGACCESORY = accessory;
      if (accessory.equals("BRIDA")) TAGACCESORY = "TES";

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISTYPE = false, ISPRESSURE = false, ISACCESSORY = false, ISDN = false;

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            String tag = parser.getName();
            if (tag.equals("TYPE")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TYPE)) ISTYPE = true;
            }
            if (tag.equals("PRESSURE") && ISTYPE) {
              if (parser.getAttributeValue(null, "value").toString().equals(pressure)) {
                ISPRESSURE = true;
              }
            }
            if (tag.equals("ACCESSORY") && ISTYPE && ISPRESSURE) {
              if (parser.getAttributeValue(null, "value").toString().equals(TAGACCESORY))
                ISACCESSORY = true;
            }
            if (tag.equals("DN") && ISTYPE && ISPRESSURE && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) ISDN = true;
            }
            break;
          case XmlPullParser.TEXT:
            // There is no tag-name check here, so if the matched DN had child elements, each text
            // piece inside it would overwrite resultText and the last one would be returned. Text
            // after </DN> is excluded because ISDN is cleared at that end tag.
            if (ISTYPE && ISPRESSURE && ISACCESSORY && ISDN) resultText = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("TYPE")) ISTYPE = false;
            if (parser.getName().equals("PRESSURE")) ISPRESSURE = false;
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
            if (parser.getName().equals("DN")) ISDN = false;
            break;
        }
        parser.next();
      }
      return resultText;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * This variant fixes the ACCESSORY value to the literal "Cono", with no BRIDA mapping. The
   * result is the text of the DN that sits under the matching DN_MAX, or "" when nothing matches.
   */
  public static String parseResult2(String xml, String TYPE, String pressure, String DN_MAX, String DN) {
    try {

      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = factory.newPullParser();
      parser.setInput(new StringReader(xml));
      boolean ISTYPE = false, ISPRESSURE = false, ISACCESSORY = false, ISDNMAX = false, ISDN = false;
      String resultText = "";
      // Remembers the most recent start tag so the TEXT branch can require the text to lie
      // directly inside DN.
      String tagName = "";

      while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
        switch (parser.getEventType()) {
          case XmlPullParser.START_DOCUMENT:
            break;
          case XmlPullParser.START_TAG:
            tagName = parser.getName();
            if (tagName.equals("TYPE")) {
              if (parser.getAttributeValue(null, "value").toString().equals(TYPE)) ISTYPE = true;
            }
            if (tagName.equals("PRESSURE") && ISTYPE) {
              if (parser.getAttributeValue(null, "value").toString().equals(pressure)) ISPRESSURE = true;
            }
            if (tagName.equals("ACCESSORY") && ISTYPE && ISPRESSURE) {
              if (parser.getAttributeValue(null, "value").toString().equals("Cono"))
                ISACCESSORY = true;
            }
            if (tagName.equals("DN_MAX") && ISTYPE && ISPRESSURE && ISACCESSORY) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN_MAX)) ISDNMAX = true;
            }
            if (tagName.equals("DN") && ISTYPE && ISPRESSURE && ISACCESSORY && ISDNMAX) {
              if (parser.getAttributeValue(null, "value").toString().equals(DN)) ISDN = true;
            }
            break;
          case XmlPullParser.TEXT:
            // Unlike parseResult1, text is taken only while tagName is "DN". Because tagName is
            // reset at every end tag, text that follows a closed child element inside the DN is
            // ignored.
            if (ISTYPE && ISPRESSURE && ISACCESSORY && ISDNMAX && ISDN && tagName.equals("DN"))
              resultText = parser.getText();
            break;
          case XmlPullParser.END_TAG:
            if (parser.getName().equals("TYPE")) ISTYPE = false;
            if (parser.getName().equals("PRESSURE")) ISPRESSURE = false;
            if (parser.getName().equals("ACCESSORY")) ISACCESSORY = false;
            if (parser.getName().equals("DN_MAX")) ISDNMAX = false;
            if (parser.getName().equals("DN")) ISDN = false;
            tagName = "";
            break;
        }
        parser.next();
      }
      return resultText;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
