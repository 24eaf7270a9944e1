/*
 * Robolectric tests for tool 3, which takes a pipe material and a pipe-in-network or
 * pipeline-alone setting from two pickers and shows head loss and fluid velocity for a DN and a
 * flow. The flow can be set in either of two linked spinners, litres per second or cubic metres
 * per hour, and choosing one selects the matching entry in the other. The last tests call
 * MainTool3Fragment.fmt and parserTool3 directly, showing that the network choice selects the K01
 * or K003 column while V is shared.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.items;
import static com.sg.R36A.PAMToolsSpain.AppDriver.openTool;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.spinner;
import static com.sg.R36A.PAMToolsSpain.AppDriver.startMain;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sg.R36A.PAMToolsSpain.fragments.MainTool3Fragment;
import com.sg.R36A.PAMToolsSpain.parser.parserTool3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tool 3, head losses, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class Tool3Test {

    private MainActivity a;

    /**
     * Clicks a main-screen button, then a button on the picker it opens; the network picker's
     * choice can share the main button's id, as in pick(buttonPipeInNetwork, buttonPipeInNetwork).
     */
    private void pick(int mainButton, int pickerButton) {
        click(a.findViewById(mainButton));
        click(a.findViewById(pickerButton));
    }

    private String results() {
        // Head loss then velocity; both are empty, giving "/", until a network setting is chosen.
        return text(a, R.id.textViewResultHeadLosses) + "/" + text(a, R.id.textViewResultFluidVelocity);
    }

    private String buttons() {
        // Labels of the two picker buttons, which show the current choices.
        return text(a, R.id.buttonPipeline) + " | " + text(a, R.id.buttonPipeInNetwork);
    }

    @Test
    public void pickersDnAndFlowGiveHeadLossAndVelocity() {
        a = startMain();
        openTool(a, 3);
        pick(R.id.buttonPipeline, R.id.buttonDuctile);
        assertEquals(asList("100", "150", "200"), items(spinner(a, R.id.spinnerdn)));
        assertEquals(asList("2", "5", "8", "12.5"), items(spinner(a, R.id.spinnerfr)));
        // Each m3/h entry is the l/s entry times 3.6: 2 gives 7.20, 8 gives 28.80, 12.5 gives 45.
        assertEquals(asList("7.20", "18", "28.80", "45"), items(spinner(a, R.id.spinnerfr_m3)));
        assertEquals("/", results());

        pick(R.id.buttonPipeInNetwork, R.id.buttonPipeInNetwork);
        assertEquals("Ductile iron | Pipe in a network", buttons());
        assertEquals("0.70/0.23", results());
        // Choosing 12.5 l/s selects 45 m3/h, and choosing 18 m3/h selects 5 l/s, so the two
        // spinners stay in step both ways.
        select(spinner(a, R.id.spinnerfr), "12.5");
        assertEquals("45", spinner(a, R.id.spinnerfr_m3).getSelectedItem());
        assertEquals("21.09/1.42", results());
        select(spinner(a, R.id.spinnerfr_m3), "18");
        assertEquals("5", spinner(a, R.id.spinnerfr).getSelectedItem());
        assertEquals("3.75/0.57", results());
        select(spinner(a, R.id.spinnerdn), "200");
        // At DN 200 the m3/h spinner reads 36, which matches 10 l/s, so the flow lists depend on
        // the DN.
        assertEquals("36", spinner(a, R.id.spinnerfr_m3).getSelectedItem());
        assertEquals("0.47/0.29", results());

        // Either picker keeps the other's choice.
        pick(R.id.buttonPipeline, R.id.buttonBlutopTopaz);
        assertEquals("Blutop / Topaz | Pipe in a network", buttons());
        // Network against alone for Blutop/Topaz gives 0.85 against 0.81 head loss with the same
        // 0.20 velocity, since only the head-loss column depends on the network choice.
        assertEquals("0.85/0.20", results());
        pick(R.id.buttonPipeInNetwork, R.id.buttonOnlyPipeline);
        assertEquals("Blutop / Topaz | Pipeline alone", buttons());
        assertEquals("0.81/0.20", results());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishShowsDecimalCommaAndConsultar() {
        a = startMain();
        openTool(a, 3);
        pick(R.id.buttonPipeInNetwork, R.id.buttonOnlyPipeline);
        pick(R.id.buttonPipeline, R.id.buttonBlutopTopaz);
        assertEquals("Blutop / Topaz | Conducción aislada", buttons());
        assertEquals(asList("1", "2,5", "4", "6"), items(spinner(a, R.id.spinnerfr)));
        assertEquals(asList("3,60", "9", "14,40", "21,60"), items(spinner(a, R.id.spinnerfr_m3)));
        select(spinner(a, R.id.spinnerfr), "2,5");
        assertEquals("4,09/0,51", results());
        select(spinner(a, R.id.spinnerfr_m3), "21,60");
        assertEquals("Consultar/Consultar", results());
    }

    @Test
    public void flowConvertsFromLitresPerSecondToCubicMetresPerHour() {
        // fmt multiplies l/s by 3.6, accepts a decimal comma, prints whole results with no
        // decimals and others with two: 5 gives 18, 0.5 gives 1.80.
        assertEquals("18", MainTool3Fragment.fmt("5"));
        assertEquals("7.20", MainTool3Fragment.fmt("2"));
        assertEquals("45", MainTool3Fragment.fmt("12,5"));
        assertEquals("1.80", MainTool3Fragment.fmt("0.5"));
    }

    /**
     * Range B holds only DN 90, so asking B for DN 100 finds no Q rows.
     */
    private static final String XML = "<T><SPECTRUM value=\"D\"><DN value=\"100\">"
            + "<Q value=\"2\"><K01>0.704</K01><K003>0.668</K003><V>0.227</V></Q>"
            + "<Q value=\"5\"><K01>3.7</K01><K003>3.4</K003><V>0.57</V></Q></DN></SPECTRUM>"
            + "<SPECTRUM value=\"B\"><DN value=\"90\"><Q value=\"2\"><K01>9</K01><K003>9</K003><V>9</V></Q></DN>"
            + "</SPECTRUM></T>";

    @Test
    public void networkPicksTheRoughnessColumnAndLookupsStayInTheirRangeAndDn() {
        // PIPEINETWORK reads K01 and ONLYPIPELINE reads K003; any other value leaves head loss
        // empty while V is still read.
        assertEquals(asList("0.704", "0.227"), parserTool3.parseResult(XML, "D", "100", "2", "PIPEINETWORK"));
        assertEquals(asList("0.668", "0.227"), parserTool3.parseResult(XML, "D", "100", "2", "ONLYPIPELINE"));
        assertEquals(asList("", "0.227"), parserTool3.parseResult(XML, "D", "100", "2", "OTHER"));
        // A DN missing from the range gives two empty strings rather than an empty list.
        assertEquals(asList("", ""), parserTool3.parseResult(XML, "D", "90", "2", "PIPEINETWORK"));
        assertEquals(asList("100"), parserTool3.parseDN(XML, "D"));
        assertEquals(asList("2", "5"), parserTool3.parseQ(XML, "D", "100"));
        assertEquals(asList(), parserTool3.parseQ(XML, "B", "100"));
        assertEquals(asList("D", "B"), parserTool3.parseSpectrum(XML));
    }
}
