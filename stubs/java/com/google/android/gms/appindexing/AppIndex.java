/*
 * Stand-in for Google's app indexing API, which can't be had here (see README): API names it for
 * GoogleApiClient.Builder.addApi and does nothing else.
 */
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final String API = "AppIndex.API";

    private AppIndex() {
    }
}
