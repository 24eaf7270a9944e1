package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play services' analytics entry point (stubs/, not the real library). The served
 * client posts hits to a hosted service that this machine may not reach, so this one hands out
 * trackers that log their hits instead; nothing leaves the machine.
 */
public class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private int localDispatchPeriod;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    /** Hits are only logged here, so there is nothing to send for real: dry run is always on. */
    public boolean isDryRunEnabled() {
        return true;
    }

    public void dispatchLocalHits() {
        Log.d(TAG, "dispatch (period " + localDispatchPeriod + " s): hits are logged, not sent");
    }

    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "activity start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "activity stop " + activity.getClass().getSimpleName());
    }
}
