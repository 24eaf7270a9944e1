package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' GoogleApiClient (stubs/, not the real library): it keeps the APIs it
 * was built with and its connected state; connecting reaches no service.
 */
public class GoogleApiClient {

    static final String TAG = "GoogleApiClient";

    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
        Log.d(TAG, "connected " + apis);
    }

    public void disconnect() {
        connected = false;
        Log.d(TAG, "disconnected " + apis);
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<>(apis));
        }
    }
}
