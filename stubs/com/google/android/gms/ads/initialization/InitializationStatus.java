// Stand-in for Google Mobile Ads' InitializationStatus (not served here): the status MobileAds reports.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
