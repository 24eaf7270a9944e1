package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API token (stubs/, not the real library): names an API that a
 * GoogleApiClient is built with.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
