/*
 * Stand-in for Google Play services' App Indexing Thing, which no registry here serves: only the
 * members that ball and pauseResume call.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
    final String name;
    final Uri url;

    private Thing(Builder builder) {
        name = builder.name;
        url = builder.url;
    }

    public static final class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(this);
        }
    }
}
