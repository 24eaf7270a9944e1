/*
 * Checks the grate absorption tool under Spanish resources, following the menu path from rack to
 * model to result to the procedure picker. It also covers the drawing screen, the result
 * arithmetic, locale-dependent decimal marks and hidden models, and parserTool6 against an inline
 * table. After a commit or text change the helpers let AppDriver.idle run pending work before any
 * view is read, because fragment transactions and listeners only take effect then. show() lets a
 * test start from arguments the menu cannot produce in a given language.
 */
package com.sg.R36A.PAMToolsSpain;

import static com.sg.R36A.PAMToolsSpain.AppDriver.click;
import static com.sg.R36A.PAMToolsSpain.AppDriver.current;
import static com.sg.R36A.PAMToolsSpain.AppDriver.select;
import static com.sg.R36A.PAMToolsSpain.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.sg.R36A.PAMToolsSpain.fragments.MainTool6Fragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool6ResultFragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool6SelCPFragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool6SelInfoTechFragment;
import com.sg.R36A.PAMToolsSpain.fragments.Tool6SelModelFragment;
import com.sg.R36A.PAMToolsSpain.parser.parserTool6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tool 6, grate absorption (its menu row shows for "es" only). */
@RunWith(RobolectricTestRunner.class)
public class Tool6Test {

    /**
     * Visibility of the view with that id in the activity's current layout.
     */
    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Opens a screen the menu does not reach in this language, as the screen before it would. */
    private static void show(MainActivity main, Fragment fragment) {
        // Replace plus addToBackStack is the same transaction a forward navigation commits, and
        // idle() completes it before the caller looks up views.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        AppDriver.idle();
    }

    /**
     * Sets the Q box and idles so the grate count has been recalculated before the caller reads
     * it.
     */
    private static void typeQ(MainActivity main, String q) {
        ((EditText) main.findViewById(R.id.editTextQ)).setText(q);
        AppDriver.idle();
    }

    @Test
    @Config(qualifiers = "es")
    public void grateAbsorptionFromTheToolsMenu() {
        MainActivity main = AppDriver.startMain();
        // openTool must land on MainTool6Fragment, and the flat rack then lists the Autolinea and
        // VBS models but hides the concave and gully ones.
        assertTrue(AppDriver.openTool(main, 6) instanceof MainTool6Fragment);

        click(main.findViewById(R.id.buttonTGflat));
        assertTrue(current(main) instanceof Tool6SelModelFragment);
        assertEquals(View.VISIBLE, visibility(main, R.id.linearLayoutModelAutolinea));
        assertEquals(View.VISIBLE, visibility(main, R.id.linearLayoutModelVBS));
        assertEquals(View.GONE, visibility(main, R.id.linearLayoutModelSquadraConcave));
        assertEquals(View.GONE, visibility(main, R.id.linearLayoutModelSelectaPTBS));

        click(main.findViewById(R.id.btnSelectedAutolineaD400_400));
        assertTrue(current(main) instanceof Tool6ResultFragment);
        // No procedure yet: a spinner's first report (sent once laid out) must not reach switch (CP).
        Spinner water = main.findViewById(R.id.spinnerwater);
        // The listener is called by hand with position 0 because no layout pass sends it here. The
        // title must be set and the result left empty.
        water.getOnItemSelectedListener().onItemSelected(water, null, 0, 0);
        assertEquals("AUTOLINEA D400 400", text(main, R.id.textTitleModelSelected));
        assertEquals("", text(main, R.id.textViewResultAC));

        click(main.findViewById(R.id.buttonCalcProc));
        assertTrue(current(main) instanceof Tool6SelCPFragment);
        // The load procedure shows the water spinner and a first result, with a comma as the
        // decimal mark under es. The result follows the water value: 4 gives 4,8, twice the
        // starting 2,4.
        click(main.findViewById(R.id.buttonCPLoad));
        assertEquals(View.VISIBLE, visibility(main, R.id.linearLayoutWater));
        assertEquals("2,4", text(main, R.id.textViewResultAC));
        select((Spinner) main.findViewById(R.id.spinnerwater), "4");
        assertEquals("4,8", text(main, R.id.textViewResultAC));

        // Ticking the Q box shows the grate count, and typing Q = 30 lowers it from 21,0 to 7,0
        // (30 / 4,8 = 6.25, rounded up).
        click(main.findViewById(R.id.checkExistsQ));
        assertEquals(View.VISIBLE, visibility(main, R.id.textViewResultNG));
        assertEquals("21,0", text(main, R.id.textViewResultNG));
        typeQ(main, "30");
        assertEquals("7,0", text(main, R.id.textViewResultNG));

        // Q and the Q box go to the procedure picker and come back with the new procedure.
        click(main.findViewById(R.id.buttonCalcProc));
        // Picking runoff reopens the result with Q and the tick kept, and Q comes back as the
        // float text "30.0". The water row gives way to the slope spinners. The count stays 7,0
        // (30 / 4,9) until the slopes change it to 8,0 (30 / 4,0 = 7.5).
        click(main.findViewById(R.id.buttonCPrunoff));
        assertEquals("30.0", text(main, R.id.editTextQ));
        assertEquals(View.VISIBLE, visibility(main, R.id.linearLayoutQ));
        assertEquals(View.GONE, visibility(main, R.id.linearLayoutWater));
        assertEquals("4,9", text(main, R.id.textViewResultAC));
        assertEquals("7,0", text(main, R.id.textViewResultNG));
        select((Spinner) main.findViewById(R.id.spinnerls), "0,1");
        select((Spinner) main.findViewById(R.id.spinnercs), "0,05");
        assertEquals("4,0", text(main, R.id.textViewResultAC));
        assertEquals("8,0", text(main, R.id.textViewResultNG));
    }

    @Test
    @Config(qualifiers = "es")
    public void drawingScreenFollowsTheRackAndTurnsLandscape() {
        // Each row holds a rack button, the info button of one model under it, and the drawable
        // the drawing screen must show.
        int[][] cases = {
                {R.id.buttonTGconcave, R.id.btnInfoTechSquadraConcaveC250_510, R.drawable.ftools6_info_squadra_concavec250_510},
                {R.id.buttonTGflat, R.id.btnInfoTechSquadraC250_510, R.drawable.ftools6_info_squadra_flatc250_510},
                {R.id.buttonTGgully, R.id.btnInfoTechSelectaMAXIPTRPMAXI_PT_RP, R.drawable.ftools6_info_selectamaxiptrp}};
        for (int[] c : cases) {
            // Each case starts a fresh activity, so the previous case's back stack and orientation
            // cannot carry over.
            MainActivity main = AppDriver.startMain();
            AppDriver.openTool(main, 6);
            click(main.findViewById(c[0]));
            click(main.findViewById(c[1]));
            assertTrue(current(main) instanceof Tool6SelInfoTechFragment);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, main.getRequestedOrientation());
            ImageView image = main.findViewById(R.id.image);
            assertEquals(c[2], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(qualifiers = "es")
    public void grateCountRoundsUpOnlyPastAnExactFitAndConsultarSkipsTheDivision() {
        MainActivity main = AppDriver.startMain();
        // The count is Q divided by the per-grate result, rounded up only when the division is not
        // exact. 9 / 3,0 gives 3,0, and 9.1 / 3,0 ≈ 3.03 gives 4,0.
        show(main, Tool6ResultFragment.newInstance_selCP(6, "PLANAS", "AUTOLINEA", "D400_500", true, 9f, "EN CARGA"));
        assertEquals("3,0", text(main, R.id.textViewResultAC));
        assertEquals("3,0", text(main, R.id.textViewResultNG));
        typeQ(main, "9.1");
        assertEquals("4,0", text(main, R.id.textViewResultNG));
        typeQ(main, "9,");  // what does not parse counts as Q = 0
        assertEquals("0,0", text(main, R.id.textViewResultNG));

        // For this VBS model at water 10 the cell is "Consultar", which is shown as is. The count
        // shows text_empty instead of dividing by it.
        show(main, Tool6ResultFragment.newInstance_selCP(6, "PLANAS", "VBS", "A635X220", true, 9f, "EN CARGA"));
        select((Spinner) main.findViewById(R.id.spinnerwater), "10");
        assertEquals("Consultar", text(main, R.id.textViewResultAC));
        assertEquals(main.getString(R.string.text_empty), text(main, R.id.textViewResultNG));
    }

    @Test
    public void soleButtonReadsDueroFiguresAndEnglishKeepsThePoint() {
        // Without a qualifier the decimal point is kept. The Duero 600x350 button titles the
        // result SOLE 600x350 and reads 3.9, which triples to 11.7 at water 9.
        MainActivity main = AppDriver.startMain();
        show(main, Tool6SelModelFragment.newInstance_selRack(6, "PLANAS"));
        click(main.findViewById(R.id.btnSelectedDuero600X350));
        assertEquals("SOLE 600x350", text(main, R.id.textTitleModelSelected));
        click(main.findViewById(R.id.buttonCalcProc));
        click(main.findViewById(R.id.buttonCPLoad));
        assertEquals("3.9", text(main, R.id.textViewResultAC));
        select((Spinner) main.findViewById(R.id.spinnerwater), "9");
        assertEquals("11.7", text(main, R.id.textViewResultAC));
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchFlatRackHidesVbsAndTheSelectaTexts() {
        // Under fr the flat rack keeps Duero but hides VBS and the four sub-model texts 16 to 19.
        MainActivity main = AppDriver.startMain();
        show(main, Tool6SelModelFragment.newInstance_selRack(6, "PLANAS"));
        assertEquals(View.VISIBLE, visibility(main, R.id.linearLayoutModelDuero));
        assertEquals(View.GONE, visibility(main, R.id.linearLayoutModelVBS));
        for (int id : new int[]{R.id.textSubModel16, R.id.textSubModel17, R.id.textSubModel18, R.id.textSubModel19}) {
            assertEquals(View.GONE, visibility(main, id));
        }
    }

    private static final String XML = "<T>"
            + "<CALC value=\"EN CARGA\"><High value=\"1\">"
            + "<C1>9</C1>"                                               // outside RACK and TYPE
            + "<RACK value=\"R\"><C1>8</C1><TYPE value=\"X\"><C1>1</C1></TYPE>"
            + "<TYPE value=\"T\"><C1>2</C1><C2>5</C2></TYPE></RACK>"
            + "<RACK value=\"Q\"><TYPE value=\"T\"><C1>7</C1></TYPE></RACK>"
            + "<RACK value=\"R\"><TYPE value=\"T\"><C1>3</C1></TYPE></RACK>"   // a later match wins
            + "</High><High value=\"2\"><RACK value=\"R\"><TYPE value=\"T\"><C1>4</C1></TYPE></RACK></High></CALC>"
            + "<CALC value=\"EN ESCORRENTIA\"><LONGITUDINAL value=\"0.1\">"
            + "<TRANSVERSAL value=\"0.01\"><RACK value=\"R\"><TYPE value=\"T\"><C1>6</C1></TYPE></RACK></TRANSVERSAL>"
            + "<TRANSVERSAL value=\"0.02\"><RACK value=\"R\"><TYPE value=\"T\"><C1>7</C1></TYPE></RACK></TRANSVERSAL>"
            + "</LONGITUDINAL></CALC></T>";

    @Test
    public void parserReadsOnlyInsideEveryMatchingLevelAndTakesTheLastMatch() {
        // The load lookup for R/T/C1 at High 1 returns 3 from the later RACK R, not 2, 8 or 9.
        // High 2 has its own 4, C2 exists only in the first R/T block, type X gives 1, and a High
        // with no block gives the empty string rather than null.
        assertEquals("3", parserTool6.parseResult_inLoad(XML, "R", "T", "C1", "1"));
        assertEquals("4", parserTool6.parseResult_inLoad(XML, "R", "T", "C1", "2"));
        assertEquals("5", parserTool6.parseResult_inLoad(XML, "R", "T", "C2", "1"));
        assertEquals("1", parserTool6.parseResult_inLoad(XML, "R", "X", "C1", "1"));
        assertEquals("", parserTool6.parseResult_inLoad(XML, "R", "T", "C1", "3"));
        // The runoff lookup narrows by LONGITUDINAL and then TRANSVERSAL value before RACK and
        // TYPE, and an unknown longitudinal value gives the empty string.
        assertEquals("7", parserTool6.parseResult_inRunOff(XML, "R", "T", "C1", "0.1", "0.02"));
        assertEquals("6", parserTool6.parseResult_inRunOff(XML, "R", "T", "C1", "0.1", "0.01"));
        assertEquals("", parserTool6.parseResult_inRunOff(XML, "R", "T", "C1", "0.01", "0.01"));
        // A CALC without a value attribute breaks the parse.
        assertNull(parserTool6.parseResult_inLoad("<CALC><High/></CALC>", "R", "T", "C1", "1"));
    }
}
