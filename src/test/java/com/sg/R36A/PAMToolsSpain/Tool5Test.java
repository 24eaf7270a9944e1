/*
 * Checks tool 5's restrained-length screen end to end, and its table parser on its own. The screen
 * tests start MainActivity through AppDriver and open tool 5. They pick the fitting and the
 * coating on their own picker fragments and read the result text after each spinner change, so
 * they also prove that selections survive the trip to a picker and back. The parser tests feed a
 * small inline table to parserTool5 to pin down the coating factors, the cone's two-level DN
 * lookup and the null answers. The last test walks every fitting, DN and cover height of the
 * shipped raw table.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.current;
import static com.sg.R36A.PAMToolsSpain.AppDriver.openTool;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.spinner;
import static com.sg.R36A.PAMToolsSpain.AppDriver.startMain;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.sg.R36A.PAMToolsSpain.fragments.Tool5SelCTFragment;
import com.sg.R36A.PAMToolsSpain.parser.parserTool5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Tool 5, restrained length by fitting, coating, bar, DN and cover height. */
@RunWith(RobolectricTestRunner.class)
public class Tool5Test {

    @Test
    public void bendLengthByClicks() {
        MainActivity a = startMain();
        openTool(a, 5);
        Spinner bar = spinner(a, R.id.spinnerTextBar);
        // The bar spinner holds 141 entries and the last one is "150", so a change to the shipped
        // bar list shows up here first.
        assertEquals(141, bar.getCount());
        assertEquals("150", bar.getItemAtPosition(140));
        select(bar, "25");
        select(spinner(a, R.id.spinnerdc), "1.5 m");

        // The fitting button opens the fitting picker and the bend button returns to the tool. The
        // checks below prove that the bar and cover height chosen before the trip are kept, and
        // that no length shows while the coating is still unset.
        click(a.findViewById(R.id.buttonFitting));
        click(a.findViewById(R.id.buttonFTBend90));
        assertEquals("Bend 1/4", text(a, R.id.buttonFitting));
        assertEquals("25", spinner(a, R.id.spinnerTextBar).getSelectedItem());
        assertEquals("1.5 m", spinner(a, R.id.spinnerdc).getSelectedItem());
        assertEquals("", text(a, R.id.textViewResultAnchorLenght));
        select(spinner(a, R.id.spinnerdnmax), "200");

        // Choosing a coating goes through Tool5SelCTFragment, and coming back must keep the DN max
        // picked above. Only now, with fitting, coating, bar, DN and height all set, does a length
        // appear.
        click(a.findViewById(R.id.buttonCoating));
        assertTrue(current(a) instanceof Tool5SelCTFragment);
        click(a.findViewById(R.id.buttonCTPol));
        assertEquals("200", spinner(a, R.id.spinnerdnmax).getSelectedItem());
        // 0.472 m per bar x 25 bar x 1.5 for polyethylene
        assertEquals("17.70", text(a, R.id.textViewResultAnchorLenght));

        // The length scales linearly with the bar: 0.472 x 10 x 1.5 = 7.08.
        select(spinner(a, R.id.spinnerTextBar), "10");
        assertEquals("7.08", text(a, R.id.textViewResultAnchorLenght));
        // DN 100 halves the per-bar figure for this bend, so 7.08 becomes 3.54.
        select(spinner(a, R.id.spinnerdnmax), "100");
        assertEquals("3.54", text(a, R.id.textViewResultAnchorLenght));
    }

    @Test
    public void coneLengthThroughDnMaxWithCoatingChosenFirst() {
        MainActivity a = startMain();
        openTool(a, 5);
        // Here the coating is chosen before the fitting, the reverse of the first test, and zinc
        // with a reducing fitting must still give a computed length.
        click(a.findViewById(R.id.buttonCoating));
        click(a.findViewById(R.id.buttonCTZN));
        click(a.findViewById(R.id.buttonFitting));
        click(a.findViewById(R.id.buttonFTReducing));

        // A reducing fitting shows the DN min row and keeps the label "DN max" on the first DN
        // spinner.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutDNMin).getVisibility());
        assertEquals("DN max", text(a, R.id.textViewDNMax));
        select(spinner(a, R.id.spinnerdnmax), "200");
        Spinner dnmin = spinner(a, R.id.spinnerdnmin);
        // The DN min list is refilled from the chosen DN max; for DN max 200 it starts at "150".
        assertEquals("150", dnmin.getItemAtPosition(0));
        select(dnmin, "100");
        assertEquals("4.80", text(a, R.id.textViewResultAnchorLenght));
        // Changing only the cover height re-reads the table and replaces 4.80 with 2.85.
        select(spinner(a, R.id.spinnerdc), "2 m");
        assertEquals("2.85", text(a, R.id.textViewResultAnchorLenght));
    }

    @Test
    public void teeConsultarShowsTextEmpty() {
        MainActivity a = startMain();
        openTool(a, 5);
        click(a.findViewById(R.id.buttonFitting));
        click(a.findViewById(R.id.buttonFTTee));
        // A tee relabels the DN spinner as "DN branch".
        assertEquals("DN branch", text(a, R.id.textViewDNMax));
        click(a.findViewById(R.id.buttonCoating));
        click(a.findViewById(R.id.buttonCTSleeving));
        select(spinner(a, R.id.spinnerdnmax), "200");
        // The table has no number for this combination, so the result shows the text_empty string
        // instead of a length.
        assertEquals(a.getString(R.string.text_empty), text(a, R.id.textViewResultAnchorLenght));
    }

    @Test
    @Config(qualifiers = "no")
    public void sleevingHiddenForNo() {
        // Under the "no" resource qualifier, the coating picker hides the sleeving button and its
        // label while polyethylene stays available.
        MainActivity a = startMain();
        openTool(a, 5);
        click(a.findViewById(R.id.buttonCoating));
        assertEquals(View.GONE, a.findViewById(R.id.buttonCTSleeving).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.gt_TextSleeving).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonCTPol).getVisibility());
    }

    /**
     * Inline table for the parser tests. TES has a "Consultar" cell at DN 80 and 2 m but no 2 m at
     * DN 90, and Cono nests DN under DN_MAX with two DN max values.
     */
    private static final String XML = "<?xml version=\"1.0\"?><T>"
            + "<ACCESSORY value=\"TES\"><DN value=\"80\"><High value=\"1 m\">10</High>"
            + "<High value=\"2 m\">Consultar</High></DN><DN value=\"90\"><High value=\"1 m\">7</High></DN></ACCESSORY>"
            + "<ACCESSORY value=\"Codos 1/4\"><DN value=\"80\"><High value=\"1 m\">4</High></DN></ACCESSORY>"
            + "<ACCESSORY value=\"Cono\"><DN_MAX value=\"150\"><DN value=\"100\"><High value=\"1 m\">3</High></DN></DN_MAX>"
            + "<DN_MAX value=\"200\"><DN value=\"100\"><High value=\"1 m\">5</High></DN></DN_MAX></ACCESSORY></T>";

    @Test
    public void coatingFactorsScaleTableByBar() {
        // Zinc multiplies the cell by the bar only (10 x 2 = 20.0) and polyethylene adds a factor
        // of 1.5 (30.0). Sleeving uses a larger factor (37.1034), an unknown coating returns the
        // raw cell "10" unscaled, and a "Consultar" cell passes through as text.
        assertEquals("20.0", parserTool5.parseResult(XML, "Zn", "TES", "2", "80", "1 m"));
        assertEquals("30.0", parserTool5.parseResult(XML, "Pol", "TES", "2", "80", "1 m"));
        assertEquals(37.1034, Double.parseDouble(parserTool5.parseResult(XML, "Sleeving", "TES", "2", "80", "1 m")), 1e-4);
        assertEquals("10", parserTool5.parseResult(XML, "other", "TES", "2", "80", "1 m"));
        assertEquals("Consultar", parserTool5.parseResult(XML, "Zn", "TES", "2", "80", "2 m"));
    }

    @Test
    public void parserFiltersBridaAsTeeConeThroughDnMaxAndUnmatchedNull() {
        // BRIDA reads the TES table. For Cono, parseDN lists the DN_MAX values and parseDNMin
        // lists the DN values under the given DN max, while a fitting without DN_MAX gives an
        // empty list rather than null.
        assertEquals(Arrays.asList("80", "90"), parserTool5.parseDN(XML, "BRIDA"));
        assertEquals(Arrays.asList("150", "200"), parserTool5.parseDN(XML, "Cono"));
        assertEquals(Arrays.asList("100"), parserTool5.parseDNMin(XML, "Cono", "200"));
        assertTrue(parserTool5.parseDNMin(XML, "TES", "80").isEmpty());

        // BRIDA at DN 90 and 1 m takes TES's 7, and times bar 2 that gives 14.0. parseResult2
        // picks the cone cell by DN max and DN: 5 x 2 = 10.0 and 3 x 2 = 6.0.
        assertEquals("14.0", parserTool5.parseResult(XML, "Zn", "BRIDA", "2", "90", "1 m"));
        assertEquals("10.0", parserTool5.parseResult2(XML, "Zn", "Cono", "2", "200", "100", "1 m"));
        assertEquals("6.0", parserTool5.parseResult2(XML, "Zn", "Cono", "2", "150", "100", "1 m"));

        // A DN of "null", a height missing for that DN, or an empty bar each give null rather than
        // a string.
        assertNull(parserTool5.parseResult(XML, "Zn", "TES", "2", "null", "1 m"));
        assertNull(parserTool5.parseResult(XML, "Zn", "TES", "2", "90", "2 m"));
        assertNull(parserTool5.parseResult(XML, "Zn", "TES", "", "80", "1 m"));
    }

    @Test
    public void shippedTableAnswersEveryChoiceOfTheScreen() {
        // The shipped tool5 table must answer every fitting, DN and height the screen can offer,
        // with an empty coating and bar 10. Tool4Test.assertAnswer judges each answer, labelled
        // with the keys that produced it.
        String xml = Tool4Test.raw(R.raw.tool5);
        List<String> highs = Arrays.asList("1 m", "1.5 m", "2 m");
        for (String ft : new String[]{"TES", "BRIDA", "Codos 1/4", "Codos 1/8", "Codos 1/16", "Codos 1/32"}) {
            List<String> dns = parserTool5.parseDN(xml, ft);
            // Each fitting needs at least two DN entries, which catches a fitting name that no
            // longer matches the table.
            assertTrue(ft, dns.size() >= 2);
            for (String dn : dns) {
                for (String h : highs) {
                    Tool4Test.assertAnswer(ft + dn + h, parserTool5.parseResult(xml, "", ft, "10", dn, h));
                }
            }
        }
        // Cones are checked per DN max, and every DN max must list at least one DN min.
        List<String> dnmax = parserTool5.parseDN(xml, "Cono");
        assertTrue(dnmax.size() >= 2);
        for (String max : dnmax) {
            List<String> mins = parserTool5.parseDNMin(xml, "Cono", max);
            assertFalse(max, mins.isEmpty());
            for (String min : mins) {
                for (String h : highs) {
                    Tool4Test.assertAnswer(max + min + h, parserTool5.parseResult2(xml, "", "Cono", "10", max, min, h));
                }
            }
        }
    }
}
