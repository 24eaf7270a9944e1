/*
 * Robolectric tests for tool 4, which shows a thrust and an anchor block value for a fitting, a
 * pressure in bar and a DN, plus parserTool4 checks on an inline table and a full sweep of the
 * shipped raw table. On screen a bar is chosen, the fitting button opens Tool4SelFTFragment, and
 * picking a fitting returns to MainTool4Fragment with the fitting's icon, the thrust drawing and
 * the DN label set. A reducing cone shows a second DN row whose list follows the chosen DN max.
 * The sweep asserts that every combination the spinners can offer resolves to a number or
 * Consultar.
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
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sg.R36A.PAMToolsSpain.fragments.MainTool4Fragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool4SelFTFragment;
import com.sg.R36A.PAMToolsSpain.parser.parserTool4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** Tool 4, thrust and anchor block by fitting, bar and DN. */
@RunWith(RobolectricTestRunner.class)
public class Tool4Test {

    private static int resId(android.graphics.drawable.Drawable d) {
        // Drawable resource id read through Robolectric's shadow, for comparison with R.drawable
        // constants.
        return shadowOf(d).getCreatedFromResId();
    }

    static String raw(int id) {
        // The \A delimiter matches only at the start of input, so next() returns the whole raw
        // stream as one UTF-8 string.
        return new Scanner(RuntimeEnvironment.getApplication().getResources().openRawResource(id), "UTF-8")
                .useDelimiter("\\A").next();
    }

    /**
     * At 16 bar the tee reads 12.60 thrust and 0.93 block on entry, and 50.30 and 3.72 at DN 200.
     */
    @Test
    public void teeThrustAndBlockByClicks() {
        MainActivity a = startMain();
        openTool(a, 4);
        select(spinner(a, R.id.spinnerbar), "16");
        click(a.findViewById(R.id.buttonFitting));
        assertTrue(current(a) instanceof Tool4SelFTFragment);
        click(a.findViewById(R.id.buttonFTTee));

        assertTrue(current(a) instanceof MainTool4Fragment);
        Button fitting = (Button) a.findViewById(R.id.buttonFitting);
        assertEquals("Tee", fitting.getText().toString());
        // Index 2 is the right-hand compound drawable, where the chosen fitting's icon is shown.
        assertEquals(R.drawable.ftools4_tes, resId(fitting.getCompoundDrawables()[2]));
        assertEquals(R.drawable.ftools4_result_empuje_tes,
                resId(((ImageView) a.findViewById(R.id.imageViewThrust)).getDrawable()));
        // For a tee the DN row is labelled as the branch size; the cone test shows it switch to
        // "DN max".
        assertEquals("DN branch", text(a, R.id.textViewDNMax));
        assertEquals("16", spinner(a, R.id.spinnerbar).getSelectedItem());
        assertEquals("12.60", text(a, R.id.textViewResultThrust));
        assertEquals("0.93", text(a, R.id.textViewResultMassif));

        select(spinner(a, R.id.spinnerdnmax), "200");
        assertEquals("50.30", text(a, R.id.textViewResultThrust));
        assertEquals("3.72", text(a, R.id.textViewResultMassif));
    }

    /**
     * The DN min list is built from the DN max: two entries starting at 100 on entry, and choosing
     * DN max 200 selects 150; 200 to 100 at 16 bar reads 37.70 and 2.79.
     */
    @Test
    public void coneShowsDnMinRowFilledFromDnMax() {
        MainActivity a = startMain();
        openTool(a, 4);
        select(spinner(a, R.id.spinnerbar), "16");
        click(a.findViewById(R.id.buttonFitting));
        click(a.findViewById(R.id.buttonFTReducing));

        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutDNMin).getVisibility());
        assertEquals("DN max", text(a, R.id.textViewDNMax));
        Spinner dnmin = spinner(a, R.id.spinnerdnmin);
        assertEquals("100", dnmin.getItemAtPosition(0));
        assertEquals(2, dnmin.getCount());

        select(spinner(a, R.id.spinnerdnmax), "200");
        assertEquals("150", dnmin.getSelectedItem());
        select(dnmin, "100");
        assertEquals("37.70", text(a, R.id.textViewResultThrust));
        assertEquals("2.79", text(a, R.id.textViewResultMassif));
    }

    /**
     * Spanish values print with a decimal comma, and at DN 200 the 30 bar anchor block has no
     * figure, so the field shows the text_empty string rather than a number.
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishShowsDecimalCommaAndConsultarAsTextEmpty() {
        MainActivity a = startMain();
        openTool(a, 4);
        select(spinner(a, R.id.spinnerbar), "30");
        click(a.findViewById(R.id.buttonFitting));
        click(a.findViewById(R.id.buttonFTBend90));
        assertEquals("33,30", text(a, R.id.textViewResultThrust));
        assertEquals("2,47", text(a, R.id.textViewResultMassif));

        select(spinner(a, R.id.spinnerdnmax), "200");
        assertEquals("133,30", text(a, R.id.textViewResultThrust));
        assertEquals(a.getString(R.string.text_empty), text(a, R.id.textViewResultMassif));
    }

    /**
     * Thrust (EMPUJE) has TES rows at 10 and 12 bar and cone DN_MAX rows only at 10 bar; anchor
     * block (MACIZO) has a TES row holding Consultar; there is no BRIDA accessory, so BRIDA
     * answers must come from TES rows.
     */
    private static final String XML = "<?xml version=\"1.0\"?><T>"
            + "<TYPE value=\"EMPUJE\"><PRESSURE value=\"10\">"
            + "<ACCESSORY value=\"TES\"><DN value=\"80\">1.5</DN></ACCESSORY>"
            + "<ACCESSORY value=\"Cono\"><DN_MAX value=\"150\"><DN value=\"100\">2.5</DN></DN_MAX>"
            + "<DN_MAX value=\"200\"><DN value=\"100\">4.5</DN></DN_MAX></ACCESSORY>"
            + "</PRESSURE><PRESSURE value=\"12\"><ACCESSORY value=\"TES\"><DN value=\"90\">2</DN></ACCESSORY>"
            + "</PRESSURE></TYPE>"
            + "<TYPE value=\"MACIZO\"><PRESSURE value=\"10\"><ACCESSORY value=\"TES\"><DN value=\"80\">Consultar</DN>"
            + "<DN value=\"70\">0.3</DN></ACCESSORY></PRESSURE></TYPE></T>";

    @Test
    public void parserFiltersBridaAsTeeAndConeThroughDnMax() {
        // DN lists come from thrust at 10 bar only; BRIDA reads the tee rows; a cone lists DN_MAX.
        assertEquals(Arrays.asList("80"), parserTool4.parseDN(XML, "TES"));
        assertEquals(Arrays.asList("80"), parserTool4.parseDN(XML, "BRIDA"));
        // parseDNMin reads the DNs inside the given DN_MAX at the given bar; no cone exists at 12
        // bar, so it gives an empty list.
        assertEquals(Arrays.asList("150", "200"), parserTool4.parseDN(XML, "Cono"));
        assertEquals(Arrays.asList("100"), parserTool4.parseDNMin(XML, "Cono", "10", "200"));
        assertTrue(parserTool4.parseDNMin(XML, "Cono", "12", "200").isEmpty());

        assertEquals("1.5", parserTool4.parseResult1(XML, "EMPUJE", "BRIDA", "10", "80"));
        assertEquals("2", parserTool4.parseResult1(XML, "EMPUJE", "TES", "12", "90"));
        assertEquals("Consultar", parserTool4.parseResult1(XML, "MACIZO", "TES", "10", "80"));
        // parseResult2 walks bar, DN_MAX then DN: 200 to 100 gives 4.5 and 150 to 100 gives 2.5.
        assertEquals("4.5", parserTool4.parseResult2(XML, "EMPUJE", "10", "200", "100"));
        assertEquals("2.5", parserTool4.parseResult2(XML, "EMPUJE", "10", "150", "100"));
    }

    @Test
    public void unmatchedInputGivesEmptyAndMissingValueNull() {
        // An absent DN, a bar with no PRESSURE row, or a type lacking the cone each give an empty
        // string; only a TYPE element with no value attribute gives null.
        assertEquals("", parserTool4.parseResult1(XML, "EMPUJE", "TES", "10", "null"));
        assertEquals("", parserTool4.parseResult1(XML, "EMPUJE", "TES", "16", "80"));
        assertEquals("", parserTool4.parseResult2(XML, "MACIZO", "10", "200", "100"));
        assertNull(parserTool4.parseResult1("<T><TYPE/></T>", "EMPUJE", "TES", "10", "80"));
    }

    @Test
    public void shippedTableAnswersEveryChoiceOfTheScreen() {
        String xml = raw(R.raw.tool4);
        List<String> bars = Arrays.asList("10", "12", "16", "20", "25", "30");
        for (String type : new String[]{"EMPUJE", "MACIZO"}) {
            for (String bar : bars) {
                for (String ft : new String[]{"TES", "BRIDA", "Codos 1/4", "Codos 1/8", "Codos 1/16", "Codos 1/32"}) {
                    List<String> dns = parserTool4.parseDN(xml, ft);
                    // Each fitting must list at least two DNs, so an empty or near-empty table for
                    // any fitting fails here.
                    assertTrue(ft, dns.size() >= 2);
                    for (String dn : dns) {
                        // The DN list is taken once per fitting but checked against both types and
                        // all six bars, so a DN missing at any bar or in MACIZO fails.
                        assertAnswer(type + bar + ft + dn, parserTool4.parseResult1(xml, type, ft, bar, dn));
                    }
                }
                for (String dnmax : parserTool4.parseDN(xml, "Cono")) {
                    List<String> mins = parserTool4.parseDNMin(xml, "Cono", bar, dnmax);
                    // Every cone DN max must offer at least one DN min at each bar, or the DN min
                    // spinner would have nothing to show.
                    assertFalse(bar + dnmax, mins.isEmpty());
                    for (String dnmin : mins) {
                        assertAnswer(type + bar + dnmax, parserTool4.parseResult2(xml, type, bar, dnmax, dnmin));
                    }
                }
            }
        }
    }

    static void assertAnswer(String what, String value) {
        // Accepts Consultar or an unsigned number with an optional dot decimal, e.g. 2 or 12.60;
        // an empty string or a comma decimal fails, and a null value throws NullPointerException
        // from matches.
        assertTrue(what + " -> " + value, "Consultar".equals(value) || value.matches("\\d+(\\.\\d+)?"));
    }
}
