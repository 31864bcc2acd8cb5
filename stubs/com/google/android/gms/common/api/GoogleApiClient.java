/*
 * Stand-in for Google Play services' GoogleApiClient, which no registry here serves. Only the
 * members that ball and pauseResume call; it keeps whether the client is connected, and AppIndex
 * reports only on a connected client.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
