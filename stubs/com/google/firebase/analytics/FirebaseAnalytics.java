// Stand-in for Firebase Analytics (not served here): each event is one Logcat line under tag "FA",
// "<name> key=value ...".
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        for (String key : new TreeSet<>(params.keySet())) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FA", line.toString());
    }
}
