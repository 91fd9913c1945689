// Stand-in for Google Mobile Ads' rewarded ad load callback (not served here): a(errorCode) failed, b() loaded.
package com.google.android.gms.ads.z;

public abstract class d_2 {
    public void a(int errorCode) {
    }

    public void b() {
    }
}
