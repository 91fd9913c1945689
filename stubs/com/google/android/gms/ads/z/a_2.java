// Stand-in for Google Mobile Ads' reward item (not served here): the reward's type and amount.
package com.google.android.gms.ads.z;

public final class a_2 {
    final String type;
    final int amount;

    a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
