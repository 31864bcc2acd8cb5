/*
 * Stand-in for Google Play services' App Indexing Thing, which no registry here serves: only the
 * members that ball and pauseResume call.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
