// Stand-in for Google Mobile Ads' rewarded ad show callback (not served here):
// opened, reward earned, closed, or failed to show.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }
}
