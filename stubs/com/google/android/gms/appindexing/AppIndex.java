/*
 * Stand-in for Google Play services' App Indexing API, which no registry here serves. There is no
 * index to report to: start and end only insist, as the screens' comments expect, on a connected
 * client.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();

    public static final class AppIndexApi {
        public static void start(GoogleApiClient client, Action action) {
            report(client);
        }

        public static void end(GoogleApiClient client, Action action) {
            report(client);
        }

        private static void report(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected");
            }
        }
    }
}
