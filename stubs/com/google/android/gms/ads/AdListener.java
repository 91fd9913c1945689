// Stand-in for Google Mobile Ads' AdListener (not served here): onAdLoaded() is called when an ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
