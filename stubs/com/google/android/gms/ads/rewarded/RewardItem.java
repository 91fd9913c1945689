// Stand-in for Google Mobile Ads' reward item (not served here): the reward's type and amount.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    final String type;
    final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
