/*
 * Checks the video page fragment. Setup commits YoutubeFragment.newInstance(0) into MainActivity's
 * container with a back-stack entry, idles so the view exists, and keeps its WebView. The tests
 * read Robolectric's ShadowWebView to check the URL loaded at start, that JavaScript is on, and
 * how the back and forward buttons use the history.
 */
package com.sg.R36A.PAMToolsSpain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sg.R36A.PAMToolsSpain.fragments.YoutubeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The video page, put in MainActivity's container as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeFragmentTest {

    /**
     * The channel page the fragment must load on start.
     */
    private static final String CHANNEL = "https://www.youtube.com/user/SampleChannel";

    private MainActivity main;
    private WebView web;

    @Before
    public void openVideoPage() {
        main = AppDriver.startMain();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, YoutubeFragment.newInstance(0))
                .addToBackStack(null).commit();
        AppDriver.idle();
        web = main.findViewById(R.id.webView);
    }

    @Test
    public void channelPageLoadsWithJavaScript() {
        assertTrue(AppDriver.current(main) instanceof YoutubeFragment);
        assertEquals(CHANNEL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void backAndForwardWalkOnlyExistingHistory() {
        ShadowWebView shadow = shadowOf(web);
        // With an empty history, neither button may call goBack or goForward.
        AppDriver.click(main.findViewById(R.id.imageButtonBack));
        AppDriver.click(main.findViewById(R.id.imageButtonForward));
        assertEquals(0, shadow.getGoBackInvocations() + shadow.getGoForwardInvocations());

        // With two entries, back moves to the first. A second back at the start of the history
        // adds no call, so the count stays 1, and forward behaves the same way at the end.
        shadow.pushEntryToHistory(CHANNEL);
        shadow.pushEntryToHistory(CHANNEL + "/videos");
        AppDriver.click(main.findViewById(R.id.imageButtonBack));
        assertEquals(CHANNEL, web.getUrl());
        AppDriver.click(main.findViewById(R.id.imageButtonBack));
        assertEquals(1, shadow.getGoBackInvocations());

        AppDriver.click(main.findViewById(R.id.imageButtonForward));
        assertEquals(CHANNEL + "/videos", web.getUrl());
        AppDriver.click(main.findViewById(R.id.imageButtonForward));
        assertEquals(1, shadow.getGoForwardInvocations());
    }
}
