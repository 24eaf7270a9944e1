/*
 * Robolectric tests for tool 2, which shows cover height, a second cover value and stiffness for a
 * range, DN, case, PC and traffic load, plus direct checks of parserTool2 on an inline table. The
 * screen test starts from Natural and changes the case spinner, the traffic-load checkbox, DN and
 * PC in turn, then switches to Integral through the pipeline image to see the case and checkbox
 * carried over, and ends on the placement-cases screen. results joins the three texts with slashes
 * so each step compares one string. The parser test reads the static pcForDN map only after
 * parseDN has filled it.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.current;
import static com.sg.R36A.PAMToolsSpain.AppDriver.openTool;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.spinner;
import static com.sg.R36A.PAMToolsSpain.AppDriver.startMain;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sg.R36A.PAMToolsSpain.fragments.Tool2PlacementCases;
import com.sg.R36A.PAMToolsSpain.parser.parserTool2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Tool 2, cover heights, and the parser rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class Tool2Test {

    private MainActivity a;

    /** Tools button 2, the pipeline button, then a range of the picker. */
    private void openRange(int rangeButton) {
        a = startMain();
        openTool(a, 2);
        click(a.findViewById(R.id.buttonPipeline));
        click(a.findViewById(rangeButton));
    }

    private String results() {
        // Order is CoverH/CoverL/Stiffnes, e.g. "6.0/0.30/395" on the first Natural screen.
        return text(a, R.id.textViewResultCoverH) + "/" + text(a, R.id.textViewResultCoverL) + "/"
                + text(a, R.id.textViewResultStiffnes);
    }

    /**
     * Ticking checkCharge changes both cover values but not stiffness (10.2/0.30 to 9.6/0.70,
     * still 395), while the PC spinner, shown only for DNs with classes, changes stiffness too
     * (C25 88.5, C40 131).
     */
    @Test
    public void rangeDnCasePcAndTrafficLoadGiveCoverHeights() {
        openRange(R.id.buttonNatural);
        assertEquals("100", spinner(a, R.id.spinnerdn).getSelectedItem());
        assertEquals("6.0/0.30/395", results());
        select(spinner(a, R.id.spinnercs), "Case 3");
        assertEquals("10.2/0.30/395", results());
        click(a.findViewById(R.id.checkCharge));
        assertEquals("9.6/0.70/395", results());
        select(spinner(a, R.id.spinnerdn), "200");
        // DN 200 has pressure classes in the table, so the PC container appears and starts on C25.
        assertEquals(View.VISIBLE, a.findViewById(R.id.containerPC).getVisibility());
        assertEquals("C25", spinner(a, R.id.spinnerpc).getSelectedItem());
        assertEquals("6.0/0.70/88.5", results());
        select(spinner(a, R.id.spinnerpc), "C40");
        assertEquals("7.2/0.70/131", results());
        select(spinner(a, R.id.spinnerdn), "300");
        select(spinner(a, R.id.spinnercs), "Case 4");
        // At DN 300 the container hides again; Case 4 has no cover figures there, so both read
        // "Consult us" while stiffness still shows 62.5.
        assertEquals(View.GONE, a.findViewById(R.id.containerPC).getVisibility());
        assertEquals("Consult us/Consult us/62.5", results());

        // The picker takes the traffic load and the case along and hands them back.
        click(a.findViewById(R.id.imagePipeline));
        click(a.findViewById(R.id.buttonIntegral));
        assertTrue(((CheckBox) a.findViewById(R.id.checkCharge)).isChecked());
        assertEquals("Case 4", spinner(a, R.id.spinnercs).getSelectedItem());
        assertEquals("12.4/0.50/412", results());

        // The placement-cases button opens Tool2PlacementCases, which requests user landscape and
        // shows the placement image.
        click(a.findViewById(R.id.buttonPlacementCases));
        assertTrue(current(a) instanceof Tool2PlacementCases);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, a.getRequestedOrientation());
        ImageView image = a.findViewById(R.id.image);
        assertEquals(R.drawable.ftools2_placementcases, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * The Spanish table gives other values and prints them with a decimal comma: 6,1/0,30/402
     * instead of 6.0/0.30/395; its case label is "Caso 3".
     */
    @Test
    @Config(qualifiers = "es")
    public void spanishReadsItsTableWithDecimalComma() {
        a = startMain();
        openTool(a, 2);
        click(a.findViewById(R.id.buttonPipeline));
        assertFalse(a.findViewById(R.id.buttonTag).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.buttonNatural));
        assertEquals("6,1/0,30/402", results());
        select(spinner(a, R.id.spinnercs), "Caso 3");
        click(a.findViewById(R.id.checkCharge));
        assertEquals("9,8/0,70/402", results());
    }

    /**
     * A_MAX and A_MIN hold different values for the same DN so range scoping shows; DN 100 keeps
     * CR directly under the DN while DN 200 keeps CR and cases inside each PC, and case elements
     * are named Caso_N.
     */
    private static final String XML = "<T><SPECTRUM value=\"A_MAX\">"
            + "<DN value=\"100\"><CR>9.5</CR><TYPE value=\"SIN\"><Caso_1>1.1</Caso_1><Caso_3>1.3</Caso_3></TYPE>"
            + "<TYPE value=\"CON\"><Caso_3>2.3</Caso_3></TYPE></DN>"
            + "<DN value=\"200\"><PC value=\"C25\"><CR>25</CR><TYPE value=\"SIN\"><Caso_2>3.2</Caso_2></TYPE></PC>"
            + "<PC value=\"C40\"><CR>40</CR><TYPE value=\"SIN\"><Caso_2>4.2</Caso_2></TYPE></PC></DN>"
            + "</SPECTRUM><SPECTRUM value=\"A_MIN\"><DN value=\"100\"><TYPE value=\"SIN\"><Caso_3>0.3</Caso_3></TYPE>"
            + "</DN></SPECTRUM></T>";

    @Test
    public void caseIsReadFromItsLastCharacter() {
        // Only the last character of the case label is used, so "Caso 3", "Case 3" and "3" all
        // read Caso_3.
        assertEquals("1.3", parserTool2.parseResult(XML, "A_MAX", "100", "SIN", "Caso 3", null));
        assertEquals("1.3", parserTool2.parseResult(XML, "A_MAX", "100", "SIN", "Case 3", null));
        assertEquals("2.3", parserTool2.parseResult(XML, "A_MAX", "100", "CON", "3", null));
        assertEquals("0.3", parserTool2.parseResult(XML, "A_MIN", "100", "SIN", "Case 3", null));
        // A case missing from the TYPE gives an empty string, while an empty label gives null.
        assertEquals("", parserTool2.parseResult(XML, "A_MAX", "100", "SIN", "Case 5", null));
        assertNull(parserTool2.parseResult(XML, "A_MAX", "100", "SIN", "", null));
    }

    @Test
    public void pcListsAreKeptPerDnAndFilterCasesAndStiffness() {
        assertEquals(asList("100", "200"), parserTool2.parseDN(XML, "A_MAX"));
        // Only DN 200 has PC children, so pcForDN gets one entry keyed by the bare DN, unlike tool
        // 1's joint.DN keys.
        assertEquals(Collections.singletonMap("200", asList("C25", "C40")), parserTool2.pcForDN);
        // The cases list holds the TYPE values, SIN and CON, in document order.
        assertEquals(asList("SIN", "CON"), parserTool2.parseCases(XML, "A_MAX", "100"));
        assertEquals("4.2", parserTool2.parseResult(XML, "A_MAX", "200", "SIN", "Case 2", "C40"));
        assertEquals("3.2", parserTool2.parseResult(XML, "A_MAX", "200", "SIN", "Case 2", "C25"));
        // An unknown PC gives an empty string rather than null.
        assertEquals("", parserTool2.parseResult(XML, "A_MAX", "200", "SIN", "Case 2", "C30"));
        assertEquals("40", parserTool2.parseCR(XML, "A_MAX", "200", "C40"));
        // With a null PC, CR is read straight under the DN; A_MIN's DN 100 has no CR, so it gives
        // an empty string.
        assertEquals("9.5", parserTool2.parseCR(XML, "A_MAX", "100", null));
        assertEquals("", parserTool2.parseCR(XML, "A_MIN", "100", null));
    }
}
