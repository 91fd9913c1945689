// Stand-in for Google Mobile Ads' rewarded ad (not served here): loads on the main looper; shown, it opens,
// earns its reward and closes.
package com.google.android.gms.ads.z;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class b_2 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /** No ad server here: the unit id selects nothing. */
    public b_2(Context context, String adUnitId) {
    }

    public void b(AdRequest request, d_2 callback) {
        main.post(() -> {
            loaded = true;
            callback.b();
        });
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad once: the player watches it to the end, so it earns one reward before closing. */
    public void c(Activity activity, c_2 callback) {
        loaded = false;
        main.post(() -> {
            callback.c();
            callback.d(new a_2("reward", 1));
            callback.a();
        });
    }
}
