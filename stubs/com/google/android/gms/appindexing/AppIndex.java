package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play services' app indexing (stubs/, not the real library; served by no registry):
 * starting and ending an action is logged under the tag "AppIndex" with the client's state, and
 * reported to no service.
 */
public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        static final String TAG = "AppIndex";

        public void start(GoogleApiClient client, Action action) {
            Log.i(TAG, "start " + action + (client.isConnected() ? " (connected)" : " (not connected)"));
        }

        public void end(GoogleApiClient client, Action action) {
            Log.i(TAG, "end " + action + (client.isConnected() ? " (connected)" : " (not connected)"));
        }
    }
}
