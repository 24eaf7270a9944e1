/*
 * Checks the pressure reducer tool: its three spinners, the DN, PN and pressure-range results they
 * drive, the chart screen, and parserTool7 on an inline table. The screen tests open the tool from
 * MainActivity through AppDriver and read the result texts after each selection. The Spanish run
 * shows comma decimals, while the default run keeps the point.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.polites.android.GestureImageView;
import com.sg.R36A.PAMToolsSpain.fragments.MainTool7Fragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool7Graphic;
import com.sg.R36A.PAMToolsSpain.parser.parserTool7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Tool 7, pressure reducer. */
@RunWith(RobolectricTestRunner.class)
public class Tool7Test {

    @Test
    @Config(qualifiers = "es")
    public void pressureReducerFromTheToolsMenu() {
        MainActivity main = AppDriver.startMain();
        assertTrue(AppDriver.openTool(main, 7) instanceof MainTool7Fragment);
        Spinner flow = main.findViewById(R.id.spinnerflowrate);
        Spinner up = main.findViewById(R.id.spinnerupstream);
        Spinner down = main.findViewById(R.id.spinnerdownstream);
        // The spinner sizes pin the shipped lists: 8 flow rates and 7 pressures each for upstream
        // and downstream. The defaults already give DN 40, PN 10 and a range.
        assertEquals(8, flow.getCount());
        assertEquals(7, up.getCount());
        assertEquals(7, down.getCount());
        assertEquals("40", text(main, R.id.textViewResultDN));
        assertEquals("10", text(main, R.id.textViewResultPN));
        assertEquals("0,5 - 2,5", text(main, R.id.textViewResultBar));

        // Flow 20 moves DN to 100, upstream 16 sets PN to 16, and downstream 8 widens the range to
        // 4,5 - 12,5.
        select(flow, "20");
        assertEquals("100", text(main, R.id.textViewResultDN));
        select(up, "16");
        assertEquals("16", text(main, R.id.textViewResultPN));
        select(down, "8");
        assertEquals("4,5 - 12,5", text(main, R.id.textViewResultBar));

        click(main.findViewById(R.id.buttonGraphic));
        assertTrue(AppDriver.current(main) instanceof Tool7Graphic);
        // The chart is the first child of linearLayoutPC, a GestureImageView that shows
        // ftools7_graphic.
        ImageView chart = (ImageView) ((ViewGroup) main.findViewById(R.id.linearLayoutPC)).getChildAt(0);
        assertTrue(chart instanceof GestureImageView);
        assertEquals(R.drawable.ftools7_graphic, shadowOf(chart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void consultarResultShowsAsTextEmptyAndEnglishKeepsThePoint() {
        MainActivity main = AppDriver.startMain();
        AppDriver.openTool(main, 7);
        // Flow 100 has no DN in the table, so the result is the text_empty string, which reads
        // "Consult us" in the default resources.
        select((Spinner) main.findViewById(R.id.spinnerflowrate), "100");
        assertEquals(main.getString(R.string.text_empty), text(main, R.id.textViewResultDN));
        assertEquals("Consult us", text(main, R.id.textViewResultDN));
        select((Spinner) main.findViewById(R.id.spinnerdownstream), "3");
        assertEquals("1.5 - 6.5", text(main, R.id.textViewResultBar));
    }

    @Test
    public void parserReadsQUnderDnAndPElsewhereOnlyInsideTheMatchingDim() {
        // The P outside any DIM, the P under DN and the Q under PN are decoys: DN reads only Q
        // elements, and the other DIMs read only P elements, each within its own DIM.
        String xml = "<T><P value=\"0\">z</P><DIM value=\"DN\"><Q value=\"1\">a</Q><P value=\"9\">p</P>"
                + "<Q value=\"2\">b</Q><Q value=\"1\">c</Q></DIM>"
                + "<DIM value=\"PN\"><P value=\"4\">d</P><Q value=\"4\">q</Q></DIM>"
                + "<DIM value=\"PRESION\"><P value=\"4\">e</P></DIM></T>";
        // Values keep table order and duplicates, and an unknown DIM gives an empty list.
        assertEquals(Arrays.asList("1", "2", "1"), parserTool7.parseValue(xml, "DN"));
        assertEquals(Arrays.asList("4"), parserTool7.parseValue(xml, "PN"));
        assertEquals(Arrays.asList(), parserTool7.parseValue(xml, "OTHER"));
        // Of the two Q 1 cells under DN the later "c" wins, and DN never matches the P 9, so "9"
        // gives the empty string. A null DIM name, or a DIM without a value, makes the parse
        // return null.
        assertEquals("c", parserTool7.parseResult(xml, "DN", "1"));
        assertEquals("d", parserTool7.parseResult(xml, "PN", "4"));
        assertEquals("e", parserTool7.parseResult(xml, "PRESION", "4"));
        assertEquals("", parserTool7.parseResult(xml, "DN", "9"));
        assertNull(parserTool7.parseValue(xml, null));
        assertNull(parserTool7.parseResult("<DIM>", "DN", "1"));
    }
}
