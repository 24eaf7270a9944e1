/*
 * Checks MainActivity's app-indexing lifecycle by reading, in order, the lines logged under the
 * tags AppIndex and GoogleApiClient. On setup the client connects before the view action starts.
 * On pause and stop the action ends while the client is still connected, and only then does the
 * client disconnect.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's start and stop begin and end the view action through the client. */
@RunWith(RobolectricTestRunner.class)
public class AppIndexingTest {

    /**
     * The logged form of the view action; the start line and the end line must carry the same
     * text.
     */
    private static final String ACTION = "http://schema.org/ViewAction \"Main Page\" http://host/path"
            + " android-app://com.sg.R36A.PAMToolsSpain/http/host/path";

    /** The app-indexing and client lines logged since the last clear, in order; then clears. */
    private static List<String> indexing() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Other tags are skipped, so log lines from elsewhere in the app do not break the
            // exact list comparisons.
            if (item.tag.equals("AppIndex") || item.tag.equals("GoogleApiClient")) {
                lines.add(item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void viewActionStartsConnectedAndEndsBeforeDisconnecting() {
        AppDriver.newProcess();
        // setup() runs create, start and resume, which produces both the connect line and the
        // start line.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of("GoogleApiClient: connected [AppIndex.API]",
                "AppIndex: start " + ACTION + " (connected)"), indexing());

        // The end line must come before the disconnect line; the list comparison checks that
        // order.
        main.pause().stop();
        assertEquals(List.of("AppIndex: end " + ACTION + " (connected)",
                "GoogleApiClient: disconnected [AppIndex.API]"), indexing());
    }
}
