// Stand-in for Google Mobile Ads' rewarded ad show callback (not served here):
// c() opened, d(reward) earned, a() closed, b(errorCode) failed to show.
package com.google.android.gms.ads.z;

public abstract class c_2 {
    public void c() {
    }

    public void a() {
    }

    public void b(int errorCode) {
    }

    public void d(a_2 reward) {
    }
}
