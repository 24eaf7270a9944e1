/*
 * Tests the hits sent through GoogleAnalyticsDelegate by reading messages logged under the tag
 * "Tracker", and the language label the delegate reports for each device locale. Each test starts
 * from fresh process state through AppDriver, so the singletons do not keep a previous test's
 * Context. hits() reads and clears in one step, so each assertion sees only the hits sent since
 * the previous call.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.R36A.PAMToolsSpain.googleanalytics.GoogleAnalyticsDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app's analytics hits, read back from the tracker stand-in's log. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** The hits the tracker logged since the last clear, then clears the log. */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        // Clearing here makes each call return only the hits sent after the previous call.
        ShadowLog.clear();
        return hits;
    }

    @Test
    public void appEntryAndToolsMenuButtonSendScreenHits() {
        MainActivity main = AppDriver.startMain();
        // Starting the main screen sends exactly one screen view, labelled with the default
        // locale's language.
        assertEquals(List.of("UA-XXXXXXXX-X screen=Pantalla Menú Principal"
                + " {cd1=Inglés, cm1=1.0, hit=screenview}"), hits());

        // Tool 3 means the third menu button. Its screen view adds the cd3 and cm3 fields for the
        // chosen tool.
        AppDriver.openTool(main, 3);
        assertEquals(List.of("UA-XXXXXXXX-X screen=Herramienta seleccionada Pérdidas de Carga"
                + " {cd1=Inglés, cd3=Pérdidas de Carga, cm3=1.0, hit=screenview}"), hits());
    }

    @Test
    public void exceptionIsSentNonFatalAndNullSendsNothing() {
        AppDriver.startMain();
        // Throws away the start-up screen view, so only exception hits remain to check.
        hits();
        GoogleAnalyticsDelegate analytics = GoogleAnalyticsDelegate.getInstance();

        // A null exception must send no hit at all.
        analytics.trackException(null);
        assertTrue(hits().isEmpty());

        analytics.trackException(new IllegalStateException("no table"));
        List<String> sent = hits();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("IllegalStateException: no table"));
        // The message carries the name of the thread that tracked the exception, here the test
        // thread.
        assertTrue(sent.get(0), sent.get(0).contains("{" + Thread.currentThread().getName() + "}"));
        assertTrue(sent.get(0), sent.get(0).contains("fatal=false, hit=exception"));
    }

    private static String language() {
        // Resets first, so getInstance(Context) builds a new delegate under this test's locale
        // qualifier instead of returning one made earlier.
        AppDriver.newProcess();
        return GoogleAnalyticsDelegate.getInstance(RuntimeEnvironment.getApplication()).getLanguage();
    }

    @Test
    @Config(qualifiers = "es")
    public void spanishLabel() {
        assertEquals("Español", language());
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchLabel() {
        assertEquals("Frances", language());
    }

    @Test
    @Config(qualifiers = "no")
    public void norwegianLabel() {
        assertEquals("Noruego", language());
    }
}
