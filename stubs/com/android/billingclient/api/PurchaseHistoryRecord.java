// Stand-in for a service that is not rebuilt (Play billing, 3.x API shape), written from the app's callers
// (act/UpgradeActivity and its leftover listeners). It answers "not bought" unless a test says otherwise.
package com.android.billingclient.api;

/**
 * Only tests build history records (see BillingClient.setTestPurchaseHistory); by default the
 * history is empty.
 */
public class PurchaseHistoryRecord {
    private final String sku;

    public PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
