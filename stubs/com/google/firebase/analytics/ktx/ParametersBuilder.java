// Stand-in for Firebase Analytics ktx's ParametersBuilder (not served here): fills an event's Bundle.
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public void param(String key, String value) {
        bundle.putString(key, value);
    }

    public void param(String key, long value) {
        bundle.putLong(key, value);
    }

    public Bundle getBundle() {
        return bundle;
    }
}
