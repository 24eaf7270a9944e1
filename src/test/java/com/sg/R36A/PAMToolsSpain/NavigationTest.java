/*
 * Tests going back from MainActivity's screens, both with the second toolbar's arrow and with the
 * back key, and when the info-tech button is shown. It also tests the SaveDataClass state these
 * rest on. The navigation history is a last-in-first-out list of screen names kept only in memory,
 * so newProcess resets it to "main". The first-time flag and the "infotech" setting live in the
 * "mySettings" preferences and survive that reset. MainActivity.infoTechRefresh shows or hides the
 * button from the name on top of the history.
 */
package com.sg.R36A.PAMToolsSpain;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sg.R36A.PAMToolsSpain.fragments.MainTool3Fragment;
import com.sg.R36A.PAMToolsSpain.fragments.PdfFragment;
import com.sg.R36A.PAMToolsSpain.fragments.ToolsFragment;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Back navigation and the info-tech button of MainActivity, and the history they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static void backArrow(MainActivity activity) {
        // The back arrow is the navigation button of toolbar2, not of the drawer's toolbar.
        AppDriver.click(DrawerTest.navButton((Toolbar) activity.findViewById(R.id.toolbar2)));
    }

    @Test
    public void backArrowPopsScreenDropsEntryAndRefreshesButton() {
        MainActivity activity = AppDriver.startMain();
        View infoTech = activity.findViewById(R.id.btn_info_tech);
        // The history is "main", then "tool3". The info-tech click below pushes the PDF screen on
        // top.
        AppDriver.openTool(activity, 3);
        AppDriver.click(infoTech);
        assertTrue(AppDriver.current(activity) instanceof PdfFragment);
        assertEquals(View.INVISIBLE, infoTech.getVisibility());

        // The first back pops the PDF, so "tool3" is on top again and the button reappears.
        backArrow(activity);
        assertTrue(AppDriver.current(activity) instanceof MainTool3Fragment);
        assertEquals("tool3", DrawerTest.lastScreen(activity));
        assertEquals(View.VISIBLE, infoTech.getVisibility());

        // The second back reaches the tools menu. The activity does not finish, because the menu
        // is the bottom screen.
        backArrow(activity);
        assertTrue(AppDriver.current(activity) instanceof ToolsFragment);
        assertEquals("main", DrawerTest.lastScreen(activity));
        assertEquals(View.INVISIBLE, infoTech.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyGoesToToolsMenu() {
        MainActivity activity = AppDriver.startMain();
        AppDriver.openTool(activity, 4);

        // The back key goes straight to the tools menu from a tool screen.
        activity.onBackPressed();
        AppDriver.idle();
        assertTrue(AppDriver.current(activity) instanceof ToolsFragment);
        assertEquals("main", DrawerTest.lastScreen(activity));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_info_tech).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "es")
    public void infoTechButtonOpensPdfOfToolLastChosen() {
        MainActivity activity = AppDriver.startMain();
        View infoTech = activity.findViewById(R.id.btn_info_tech);
        // Runs under the Spanish qualifier. Tool n opens "tool<n>_infotech.pdf"; for example tool
        // 5 opens tool5_infotech.pdf. Going back after each tool returns to the menu, so the next
        // button can be found.
        for (int tool = 1; tool <= 7; tool++) {
            AppDriver.openTool(activity, tool);
            assertEquals("tool " + tool, View.VISIBLE, infoTech.getVisibility());
            AppDriver.click(infoTech);
            assertTrue(AppDriver.current(activity) instanceof PdfFragment);
            assertEquals("showing tool" + tool + "_infotech.pdf from page 0, swipe on", DrawerTest.lastPdf());
            assertEquals(View.INVISIBLE, infoTech.getVisibility());
            activity.onBackPressed();
            AppDriver.idle();
        }
    }

    @Test
    public void navigationHistoryIsLastInFirstOutAndLivesOnlyInMemory() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.newProcess();
        SaveDataClass data = SaveDataClass.getInstance(context);
        assertEquals("main", data.getLastScreen());
        // Deleting from a fresh history still leaves "main" as the last screen.
        data.deleteNavigation();
        assertEquals("main", data.getLastScreen());

        data.addNavigation("tool1");
        data.addNavigation("tool1_gt");
        assertEquals("tool1_gt", data.getLastScreen());
        // Last in, first out: removing "tool1_gt" exposes "tool1".
        data.deleteNavigation();
        assertEquals("tool1", data.getLastScreen());

        // A new SaveDataClass instance starts again from "main", so the history was never stored.
        AppDriver.newProcess();
        assertEquals("main", SaveDataClass.getInstance(context).getLastScreen());
    }

    @Test
    public void settingsLiveInMySettingsWherePdfFragmentReadsThem() {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.newProcess();
        SaveDataClass data = SaveDataClass.getInstance(context);
        // The defaults are false and "main".
        assertFalse(data.getFirstTime());
        assertEquals("main", data.getFragmentInfoTech());

        data.setFirstTime(true);
        data.setFragmentInfoTech("tool5");
        // Stored under "infotech" in "mySettings"; mode 0 is MODE_PRIVATE.
        assertEquals("tool5", context.getSharedPreferences("mySettings", 0).getString("infotech", null));

        AppDriver.newProcess();
        data = SaveDataClass.getInstance(context);
        // Both values come back through a new instance, because they live in preferences.
        assertTrue(data.getFirstTime());
        assertEquals("tool5", data.getFragmentInfoTech());
    }

    @Test
    public void infoTechButtonIsHiddenOnlyForMenuContactPdfAndVideos() {
        MainActivity activity = AppDriver.startMain();
        View infoTech = activity.findViewById(R.id.btn_info_tech);
        SaveDataClass data = SaveDataClass.getInstance(activity);
        // Pushed in pairs, so each hidden name sits on top of a shown one. "pdftotal" and
        // "tool6_infotech" keep the button visible, while exactly "pdf" hides it.
        String[] shown = {"tool1", "tool6_infotech", "pdftotal", "tool2_pcases"};
        String[] hidden = {"main", "contact", "pdf", "videos"};
        for (int i = 0; i < shown.length; i++) {
            data.addNavigation(shown[i]);
            // Called after each push, so the button reflects the new top of the history.
            MainActivity.infoTechRefresh();
            assertEquals(shown[i], View.VISIBLE, infoTech.getVisibility());
            data.addNavigation(hidden[i]);
            MainActivity.infoTechRefresh();
            assertEquals(hidden[i], View.INVISIBLE, infoTech.getVisibility());
        }
    }
}
