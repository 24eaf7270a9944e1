/*
 * Drives MainActivity's navigation drawer the way a user does: tap the toolbar's navigation
 * button, let the slide settle, tap a row, let it close. In-app rows must swap the fragment, push
 * a screen name that getLastScreen then reports, and leave the info-tech button invisible. Link
 * rows must start ACTION_VIEW intents and leave the tools menu in place. The row list and its
 * links change with the locale, so rows are matched by position for each qualifier. navButton,
 * lastPdf and lastScreen are package-visible because NavigationTest uses them too.
 */
package com.sg.R36A.PAMToolsSpain;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.fragments.ContactFragment;
import com.sg.R36A.PAMToolsSpain.fragments.PdfFragment;
import com.sg.R36A.PAMToolsSpain.fragments.ToolsFragment;
import com.sg.R36A.PAMToolsSpain.model.SaveDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation drawer of MainActivity, opened from the toolbar as a user does. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The privacy address that both the default and the Spanish drawer must open.
     */
    static final String PRIVACY = "https://www.vendor.example/tools-privacy-notice";

    /** The button a Toolbar shows for its navigation icon. */
    static View navButton(Toolbar toolbar) {
        // Toolbar has no public getter for its navigation button, so the button is found by
        // drawable identity. Other image buttons, such as action icons, never match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        // Reached when the toolbar shows no navigation icon.
        throw new AssertionError("no navigation button in " + toolbar);
    }

    /** The message PDFView logged last: which asset it shows. */
    static String lastPdf() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PDFView");
        // Null when PDFView has logged nothing. Otherwise the newest message, so PDFs opened
        // earlier in the test do not count.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here until it settles. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give one second of looper time. computeScroll moves the drawer one
        // step each time. The final idle runs anything posted when the slide ends.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        AppDriver.idle();
    }

    /** Opens the drawer from the toolbar, clicks the row at this position, lets the drawer close. */
    private static void pickRow(MainActivity activity, int position) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        AppDriver.click(navButton((Toolbar) activity.findViewById(R.id.toolbar)));
        settle(drawer);
        // Guards against tapping a row of a drawer that never opened.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView rows = activity.findViewById(R.id.navdrawer);
        // getChildAt counts from the first visible row, so it matches the adapter position only
        // while the list shows its first row at the top, as it does here.
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        settle(drawer);
        // A row tap must also close the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    private static String rowText(MainActivity activity, int position) {
        ListView rows = activity.findViewById(R.id.navdrawer);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.texto)).getText().toString();
    }

    private static String startedAddress(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls read
        // consecutive launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    static String lastScreen(MainActivity activity) {
        return SaveDataClass.getInstance(activity).getLastScreen();
    }

    @Test
    public void inAppRowsShowToolsMenuGeneralPdfAndContact() {
        MainActivity activity = AppDriver.startMain();
        // Looked up once: the button belongs to the activity, so the same view is checked after
        // every fragment change.
        View infoTech = activity.findViewById(R.id.btn_info_tech);
        // Opening a tool first means each row really replaces a tool screen.
        AppDriver.openTool(activity, 1);

        pickRow(activity, 1);
        assertTrue(AppDriver.current(activity) instanceof PdfFragment);
        // Row 1 opens the general PDF from page 0 with swiping enabled.
        assertEquals("showing pdftotal_infotech.pdf from page 0, swipe on", lastPdf());
        assertEquals("pdf", lastScreen(activity));
        // The button is INVISIBLE, not GONE, so the toolbar keeps its space.
        assertEquals(View.INVISIBLE, infoTech.getVisibility());

        pickRow(activity, 0);
        assertTrue(AppDriver.current(activity) instanceof ToolsFragment);
        assertEquals("main", lastScreen(activity));
        assertEquals(View.INVISIBLE, infoTech.getVisibility());

        AppDriver.openTool(activity, 2);
        pickRow(activity, 2);
        assertTrue(AppDriver.current(activity) instanceof ContactFragment);
        // The contact text is the first child of the fragment's root view.
        TextView contact = (TextView) ((ViewGroup) AppDriver.current(activity).getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.contact_text), contact.getText().toString());
        assertEquals("contact", lastScreen(activity));
        assertEquals(View.INVISIBLE, infoTech.getVisibility());
        // In-app rows start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void outsideLinkRowsStartViewIntents() {
        MainActivity activity = AppDriver.startMain();
        assertEquals(6, ((ListView) activity.findViewById(R.id.navdrawer)).getCount());

        pickRow(activity, 3);
        assertEquals("https://www.youtube.com/user/VendorTV", startedAddress(activity));
        pickRow(activity, 4);
        assertEquals("http://www.vendor.example", startedAddress(activity));
        pickRow(activity, 5);
        assertEquals(PRIVACY, startedAddress(activity));
        // Link rows leave the tools menu on screen.
        assertTrue(AppDriver.current(activity) instanceof ToolsFragment);
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishDrawerHasNoWebSiteRowSoRowFourIsPrivacy() {
        MainActivity activity = AppDriver.startMain();
        assertEquals(5, ((ListView) activity.findViewById(R.id.navdrawer)).getCount());
        assertEquals("Vídeos", rowText(activity, 3));
        assertEquals("Política de privacidad", rowText(activity, 4));

        pickRow(activity, 3);
        assertEquals("https://www.youtube.com/user/VendorTV", startedAddress(activity));
        pickRow(activity, 4);
        assertEquals(PRIVACY, startedAddress(activity));
        // Exactly two launches were queued, one per tapped row.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "no")
    public void norwegianLinksGoToTheChannelAndTheNorwegianSite() {
        MainActivity activity = AppDriver.startMain();
        assertEquals("Web site", rowText(activity, 4));
        assertEquals("Privacy policy", rowText(activity, 5));

        pickRow(activity, 3);
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000", startedAddress(activity));
        pickRow(activity, 4);
        assertEquals("http://www.vendor-no.example", startedAddress(activity));
    }
}
