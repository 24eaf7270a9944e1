/*
 * A process-wide holder that stays empty until initialize runs; before that getInstance returns
 * null. After it, get builds at most one tracker per Target on first request and returns the same
 * tracker on every later call.
 */
package com.sg.R36A.PAMToolsSpain.googleanalytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one analytics Tracker per target for the whole process, made on first use through
 * GoogleAnalytics with the app's tracking id.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP_TRACKER
    }

    private static final String TRACKING_ID = "UA-XXXXXXXX-X";

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // The application context is kept rather than the caller's, so this singleton does not
        // hold a short-lived Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call has any effect; later contexts are ignored.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    /**
     * The whole lookup and store is synchronized, so two threads asking for the same Target cannot
     * each create and store a tracker.
     */
    public synchronized Tracker get(Target target) {
        Tracker tracker = mTrackers.get(target);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID);
            mTrackers.put(target, tracker);
        }
        return tracker;
    }
}
