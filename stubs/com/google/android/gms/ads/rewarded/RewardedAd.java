// Stand-in for Google Mobile Ads' rewarded ad (not served here): loads on the main looper; shown, it opens,
// earns its reward and closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /** No ad server here: the unit id selects nothing. */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once: the player watches it to the end, so it earns one reward before closing. */
    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        main.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem("reward", 1));
            callback.onRewardedAdClosed();
        });
    }
}
