// Stand-in for a service that is not rebuilt (Play billing, 3.x API shape), written from the app's callers
// (act/UpgradeActivity and its leftover listeners). It answers "not bought" unless a test says otherwise.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
