/*
 * Tests the splash screen's timing and logo, the main screen's views, its one-time first-run
 * dialog and the toolbar info action, including the layouts that change with the locale qualifier.
 * Every test first drops the app singletons, so SaveDataClass and the analytics objects are
 * rebuilt on this test's Application. The dialog tests read the latest alert through
 * ShadowAlertDialog and reset it, so a later check sees only dialogs shown after the reset.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.fragments.ToolsFragment;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen, the main screen and its info action. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void newProcess() {
        // Runs before each test, so no singleton keeps a Context or a navigation history from an
        // earlier test.
        AppDriver.newProcess();
    }

    @Test
    public void splashRecordsMainAndOpensMainActivityAfterThreeSeconds() throws Exception {
        // Taken before the build, so the elapsed time counted below includes setup.
        long started = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ImageView logo = splash.findViewById(R.id.imageView19);
        assertEquals(R.drawable.sp_logopam, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // The splash records "main" as the last screen during setup, before its timer fires.
        assertEquals("main", SaveDataClass.getInstance(splash).getLastScreen());
        // Nothing has started right after setup, so the move to the main screen is delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls every 50 ms for at most 10 s of wall-clock time.
        while (next == null && System.currentTimeMillis() - started < 10000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        // At least 3000 ms of real time must pass before MainActivity is started.
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back from the main screen does not return to it.
        assertTrue(splash.isFinishing());
        // The splash also stores "main" under the key "infotech" in the preferences file
        // "mySettings".
        assertEquals("main", splash.getSharedPreferences("mySettings", Context.MODE_PRIVATE)
                .getString("infotech", null));
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishSplashHasItsOwnLayout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The Spanish layout has no view with this id, so findViewById returns null.
        assertNull(splash.findViewById(R.id.imageView19));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLanguagesSwapTheSplashLogo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = splash.findViewById(R.id.imageView19);
        // The French layout keeps the same view and shows a different drawable in it.
        assertEquals(R.drawable.sp_logopam_fr, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mainScreenShowsToolsMenuAndFirstRunDialogOnce() {
        MainActivity main = AppDriver.startMain();

        assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(main.findViewById(R.id.toolbar2) instanceof Toolbar);
        assertTrue(main.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // Six drawer rows in the default locale; the Spanish test below expects five.
        assertEquals(6, ((ListView) main.findViewById(R.id.navdrawer)).getCount());
        assertTrue(AppDriver.current(main) instanceof ToolsFragment);
        // The grate tool is GONE here but VISIBLE in Spanish, while the seventh button stays
        // visible.
        assertEquals(View.GONE, main.findViewById(R.id.gully_grates_absorption).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageButton7).getVisibility());
        // The info-tech button is not shown on the tools menu.
        assertFalse(main.findViewById(R.id.btn_info_tech).isShown());

        // The dialog shown during setup is the first-run notice.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.info_toolbar), shadowOf(dialog).getMessage().toString());
        AppDriver.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());

        // After the reset, a null result below can only mean the second start showed no dialog.
        ShadowAlertDialog.reset();
        // Started in the same process state without newProcess, so the notice counts as already
        // seen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishToolsMenuShowsTheGrateTool() {
        MainActivity main = AppDriver.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.gully_grates_absorption).getVisibility());
        assertEquals(5, ((ListView) main.findViewById(R.id.navdrawer)).getCount());
    }

    @Test
    public void infoActionShowsTheInfoDialog() {
        MainActivity main = AppDriver.startMain();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).dismiss();
        ShadowAlertDialog.reset();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the info item's handler the way a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_info, 0);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.info_toolbar), shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.ok),
                ((TextView) dialog.getButton(AlertDialog.BUTTON_POSITIVE)).getText().toString());
    }
}
