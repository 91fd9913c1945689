// Stand-in for Play Billing's Purchase (not served here): a SKU and its state.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Play Billing also defines UNSPECIFIED_STATE as 0; this stub lacks it.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
