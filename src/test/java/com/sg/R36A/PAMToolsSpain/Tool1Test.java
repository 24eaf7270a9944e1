/*
 * Robolectric tests that drive tool 1 through the AppDriver helpers and check the three pressure
 * texts it shows, then call parserTool1's static methods directly on a small inline XML table. The
 * screen tests start MainActivity, open a range from the pipeline picker, choose a joint by its
 * view tag in the joint table and read PFA, PMA and PEA as one slash-joined string, so each
 * expectation covers all three values. Two tests run under the es and no qualifiers to check which
 * range buttons each locale shows and which table it reads. The parser tests rely on parseDN
 * filling the static pcForDN map as a side effect, so the order of calls inside that test matters.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.items;
import static com.sg.R36A.PAMToolsSpain.AppDriver.openTool;
import static com.sg.R36A.PAMToolsSpain.AppDriver.restore;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.spinner;
import static com.sg.R36A.PAMToolsSpain.AppDriver.startMain;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;

import com.sg.R36A.PAMToolsSpain.parser.parserTool1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Tool 1, allowable pressures, and the parser rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class Tool1Test {

    /**
     * Activity under test, set by openRange or startMain and replaced by restore, so every helper
     * below reads views from whichever instance is current.
     */
    private MainActivity a;

    /** Tools button 1, the pipeline button, then a range of the picker. */
    private void openRange(int rangeButton) {
        // A fresh activity is started on each call; tests that change range part-way click
        // imagePipeline instead of calling this again.
        a = startMain();
        openTool(a, 1);
        click(a.findViewById(R.id.buttonPipeline));
        click(a.findViewById(rangeButton));
    }

    /**
     * tj must be a tag present in the picker for the current range and DN, since the picker's
     * entries change with both, as the DN 300 and Norwegian Integral cases show.
     */
    private void pickJoint(String tj) {
        click(a.findViewById(R.id.buttonJoint));
        click(joint(tj));
    }

    private View joint(String tj) {
        // findViewWithTag returns null when no entry carries the tag, which the Norwegian test
        // relies on for BRIDAS.
        return a.findViewById(R.id.tj_tableLayoutSel).findViewWithTag(tj);
    }

    private String results() {
        // Joins the texts in PFA/PMA/PEA order so one assertEquals checks all three, e.g.
        // "40/48/53" for Natural, STD, C40.
        return text(a, R.id.textViewResultPFA) + "/" + text(a, R.id.textViewResultPMA) + "/"
                + text(a, R.id.textViewResultPEA);
    }

    private static int res(Drawable d) {
        // Resource id the drawable was created from, read through Robolectric's shadow, so icons
        // can be compared with R.drawable constants.
        return shadowOf(d).getCreatedFromResId();
    }

    private int jointIcon(String tj) {
        return res(((ImageButton) joint(tj)).getDrawable());
    }

    private int chosenJointIcon() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the chosen joint's
        // icon sits on the joint button.
        return res(((Button) a.findViewById(R.id.buttonJoint)).getCompoundDrawables()[2]);
    }

    private boolean shown(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Natural range walk: the DN spinner is disabled before any joint is picked, STD then defaults
     * to C40, and C64 raises all three values from 40/48/53 to 60/72/77.
     */
    @Test
    public void rangeJointAndSpinnersGivePressures() {
        openRange(R.id.buttonNatural);
        assertTrue(shown(R.id.imagePipeline));
        assertFalse(spinner(a, R.id.spinnerdn).isEnabled());

        pickJoint("STD");
        assertEquals("Standard", ((Button) a.findViewById(R.id.buttonJoint)).getText().toString());
        assertEquals(R.drawable.ftools1_tj_std_sel, chosenJointIcon());
        assertEquals("C40", spinner(a, R.id.spinnerPC).getSelectedItem());
        assertEquals("40/48/53", results());
        select(spinner(a, R.id.spinnerPC), "C64");
        assertEquals("60/72/77", results());
        select(spinner(a, R.id.spinnerdn), "300");
        // At DN 300 the PC container is hidden, so the values no longer depend on a pressure
        // class.
        assertFalse(shown(R.id.containerPC));
        assertEquals("31/37/42", results());

        // The picker for DN 300: its four joints two to a row, flanges last, blue for this range.
        click(a.findViewById(R.id.buttonJoint));
        TableLayout rows = a.findViewById(R.id.tj_tableLayoutSel);
        assertEquals(2, rows.getChildCount());
        // tj_buttonSel2 in row index 1 is the last slot, so assertSame pins BRIDAS to that
        // position rather than only checking it exists.
        assertSame(joint("BRIDAS"), rows.getChildAt(1).findViewById(R.id.tj_buttonSel2));
        assertEquals(R.drawable.ftools1_tj_all_bridas_blue, jointIcon("BRIDAS"));
        click(joint("BRIDAS"));
        // Choosing flanges shows the PN row in place of the PC row and keeps DN 300, reading
        // 10/12/17 before a PN is chosen.
        assertTrue(shown(R.id.tools1_linear_pn));
        assertEquals("300", spinner(a, R.id.spinnerdn).getSelectedItem());
        assertEquals("10/12/17", results());
        select(spinner(a, R.id.spinnerpn), "PN 40");
        assertEquals("38/46/51", results());
        // Flange values follow DN as well: PN 40 reads 38/46/51 at DN 300 and 40/48/53 at DN 100.
        select(spinner(a, R.id.spinnerdn), "100");
        assertEquals("40/48/53", results());
    }

    /**
     * At DN 80 the Classic EXPRESS_VI row has no figures, so in the default locale all three
     * fields read "Consult us" instead of numbers.
     */
    @Test
    public void consultarShowsAsTextEmpty() {
        openRange(R.id.buttonClassic);
        pickJoint("EXPRESS_VI");
        assertEquals("28/34/39", results());
        select(spinner(a, R.id.spinnerdn), "80");
        assertEquals("Consult us/Consult us/Consult us", results());
    }

    /**
     * Integral gives red joint icons, with a _sel_red variant on the joint button once chosen;
     * after switching range through imagePipeline, Topaz offers two flange PN entries in red and
     * Blutop three in blue.
     */
    @Test
    public void integralGetsRedIconsAndFlangePressuresFollowTheRange() {
        openRange(R.id.buttonIntegral);
        click(a.findViewById(R.id.buttonJoint));
        assertEquals(R.drawable.ftools1_tj_unistdvi_red, jointIcon("UNI_STD_VI"));
        assertEquals(R.drawable.ftools1_tj_all_bridas_red, jointIcon("BRIDAS"));
        click(joint("PAMLOCK"));
        assertEquals(R.drawable.ftools1_tj_pamlock_sel_red, chosenJointIcon());
        assertEquals("62/74/79", results());

        click(a.findViewById(R.id.imagePipeline));
        click(a.findViewById(R.id.buttonTopaz));
        pickJoint("BRIDAS");
        assertEquals(R.drawable.ftools1_tj_all_bridas_red_sel, chosenJointIcon());
        assertEquals(asList("PN 10", "PN 16"), items(spinner(a, R.id.spinnerpn)));

        click(a.findViewById(R.id.imagePipeline));
        click(a.findViewById(R.id.buttonBlutop));
        pickJoint("BRIDAS");
        assertEquals(R.drawable.ftools1_tj_all_bridas_blue_sel, chosenJointIcon());
        assertEquals(asList("PN 10", "PN 16", "PN 25"), items(spinner(a, R.id.spinnerpn)));
    }

    @Test
    public void integralJointsStayRedWhenTheAppIsRestoredOnThePicker() {
        openRange(R.id.buttonIntegral);
        click(a.findViewById(R.id.buttonJoint));
        // restore returns a new activity, so a must be reassigned before any further lookup, or
        // the helpers would keep reading the old one.
        a = restore(a);
        assertEquals(R.drawable.ftools1_tj_pamlock_red, jointIcon("PAMLOCK"));
        click(joint("PAMLOCK"));
        assertEquals(R.drawable.ftools1_tj_pamlock_sel_red, chosenJointIcon());
        assertEquals("62/74/79", results());
    }

    /**
     * Under the es qualifier Irrigal is offered and its STD row reads 45/54/59.
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishOffersItsRangesAndReadsItsTable() {
        a = startMain();
        openTool(a, 1);
        click(a.findViewById(R.id.buttonPipeline));
        assertTrue(shown(R.id.buttonIrrigal));
        // All five of these range buttons must be hidden in the Spanish build of the picker.
        for (int hidden : new int[] {R.id.buttonUrbital, R.id.buttonZmu, R.id.buttonPamTT, R.id.buttonTag, R.id.buttonPluvial}) {
            assertFalse(shown(hidden));
        }
        click(a.findViewById(R.id.buttonIrrigal));
        pickJoint("STD");
        assertEquals("45/54/59", results());
    }

    /**
     * Norwegian shows Zmu and PamTT and hides Urbital and Irrigal, uses the STD_NBR joint tag, and
     * under Integral has no flange entry; the Universal Vi joint is labelled "Integral Universal
     * Vi".
     */
    @Test
    @Config(qualifiers = "no")
    public void norwegianOffersItsRangesWordsAndNoIntegralFlanges() {
        a = startMain();
        openTool(a, 1);
        click(a.findViewById(R.id.buttonPipeline));
        assertTrue(shown(R.id.buttonZmu) && shown(R.id.buttonPamTT));
        assertFalse(shown(R.id.buttonUrbital) || shown(R.id.buttonIrrigal));
        click(a.findViewById(R.id.buttonZmu));
        pickJoint("STD_NBR");
        assertEquals("41/49/54", results());

        click(a.findViewById(R.id.imagePipeline));
        click(a.findViewById(R.id.buttonIntegral));
        click(a.findViewById(R.id.buttonJoint));
        // joint returns null here because the Integral picker has no entry tagged BRIDAS in this
        // locale.
        assertNull(joint("BRIDAS"));
        click(joint("UNI_STD_VI"));
        assertEquals("Integral Universal Vi", ((Button) a.findViewById(R.id.buttonJoint)).getText().toString());
    }

    /**
     * Range A splits DN 100 STD by PC while VE has no PC level, and DN 200 VE holds only dashes;
     * range B has a single joint X, so any lookup that leaks across range, DN or joint gives a
     * wrong value.
     */
    private static final String XML = "<T><SPECTRUM value=\"A\">"
            + "<DN value=\"100\"><TYPE value=\"STD\"><PC value=\"C40\"><PFA>40</PFA><PMA>48</PMA><PEA>53</PEA></PC>"
            + "<PC value=\"C64\"><PFA>64</PFA><PMA>77</PMA><PEA>82</PEA></PC></TYPE>"
            + "<TYPE value=\"VE\"><PFA>30</PFA><PMA>36</PMA><PEA>41</PEA></TYPE></DN>"
            + "<DN value=\"200\"><TYPE value=\"STD\"><PFA>25</PFA><PMA>30</PMA><PEA>35</PEA></TYPE>"
            + "<TYPE value=\"VE\"><PFA>-</PFA><PMA>-</PMA><PEA>-</PEA></TYPE></DN></SPECTRUM>"
            + "<SPECTRUM value=\"B\"><DN value=\"100\"><TYPE value=\"X\"><PFA>1</PFA><PMA>2</PMA><PEA>3</PEA></TYPE></DN>"
            + "</SPECTRUM></T>";

    @Test
    public void dnListDropsDashForThatJointAndKeysPcListsByJointAndDn() {
        // VE is listed only at DN 100 because its DN 200 row is all dashes, and as VE has no PC
        // children pcForDN stays empty.
        assertEquals(asList("100"), parserTool1.parseDN(XML, "A", "VE"));
        assertTrue(parserTool1.pcForDN.isEmpty());
        // STD lists both DNs and stores the PC list of DN 100 under the key joint.DN, "STD.100";
        // DN 200 STD has no PC level, so no key is added for it.
        assertEquals(asList("100", "200"), parserTool1.parseDN(XML, "A", "STD"));
        assertEquals(Collections.singletonMap("STD.100", asList("C40", "C64")), parserTool1.pcForDN);
        // Joints come in document order for the given range and DN, and B's X never shows up under
        // A.
        assertEquals(asList("STD", "VE"), parserTool1.parseTJ(XML, "A", "100"));
        assertEquals(asList("X"), parserTool1.parseTJ(XML, "B", "100"));
        assertEquals(asList("A", "B"), parserTool1.parseSpectrum(XML));
        // A SPECTRUM without a value attribute gives null, not an empty list.
        assertNull(parserTool1.parseSpectrum("<T><SPECTRUM/></T>"));
    }

    @Test
    public void resultIsFilteredByPcAndScopedToRangeDnAndJoint() {
        // The PC argument picks which PC child is read: C64 gives 64/77/82 and C40 gives 40/48/53
        // at DN 100 STD.
        assertEquals(asList("64", "77", "82"), parserTool1.parseResult(XML, "A", "100", "STD", "C64"));
        assertEquals(asList("40", "48", "53"), parserTool1.parseResult(XML, "A", "100", "STD", "C40"));
        // Where the joint has no PC level, as at DN 200 STD, a null PC reads the TYPE's own
        // values.
        assertEquals(asList("25", "30", "35"), parserTool1.parseResult(XML, "A", "200", "STD", null));
        // An unknown PC, or a joint absent from the DN, gives an empty list rather than null.
        assertEquals(asList(), parserTool1.parseResult(XML, "A", "100", "STD", "C25"));
        assertEquals(asList(), parserTool1.parseResult(XML, "A", "100", "X", null));
    }

    @Test
    public void flangesMatchDnByExactLabelOrInclusiveRange() {
        // Labels are a single DN or a "low a high" range; "200 a 600" and "600 a 2000" share 600
        // at their edge.
        String xml = "<T><SPECTRUM value=\"BRIDAS\">" + flange("60") + flange("100 a 150") + flange("200 a 600")
                + flange("600 a 2000") + "</SPECTRUM></T>";
        // Each row's three values equal its own label, so the result names the row that matched.
        assertEquals(asList("60", "60", "60"), parserTool1.parseResultFlanges(xml, "60", "PN_16"));
        // 150 matches "100 a 150", so the upper bound is inclusive; 200 matching "200 a 600" shows
        // the lower bound is too.
        assertEquals(asList("100 a 150", "100 a 150", "100 a 150"), parserTool1.parseResultFlanges(xml, "150", "PN_16"));
        assertEquals("200 a 600", parserTool1.parseResultFlanges(xml, "200", "PN_16").get(0));
        // 600 lies in both of the last two ranges and the later row is returned, so on overlap the
        // last match wins.
        assertEquals("600 a 2000", parserTool1.parseResultFlanges(xml, "600", "PN_16").get(0));
        // 65 falls between 60 and 100 and matches no row, giving three dashes; a PN with no TYPE
        // row (PN_10) gives the same.
        assertEquals(asList("-", "-", "-"), parserTool1.parseResultFlanges(xml, "65", "PN_16"));
        assertEquals(asList("-", "-", "-"), parserTool1.parseResultFlanges(xml, "120", "PN_10"));
        // A non-numeric DN gives null.
        assertNull(parserTool1.parseResultFlanges(xml, "DN", "PN_16"));
    }

    private static String flange(String label) {
        // One DN row under PN_16 whose PFA, PMA and PEA all equal the label, e.g. flange("60")
        // reads 60/60/60.
        return "<DN value=\"" + label + "\"><TYPE value=\"PN_16\"><PFA>" + label + "</PFA><PMA>" + label
                + "</PMA><PEA>" + label + "</PEA></TYPE></DN>";
    }
}
