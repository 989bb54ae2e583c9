/*
 * Relays the billing library's SKU details callback to UpgradeActivity.onSkuDetailsResponse with
 * the result and the list unchanged.
 */
package com.misavik.getitdone.act;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class UpgradeActivitySkuDetailsResponseListener implements SkuDetailsResponseListener {
    private final UpgradeActivity arg$1;

    public UpgradeActivitySkuDetailsResponseListener(UpgradeActivity upgradeActivity) {
        this.arg$1 = upgradeActivity;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // No filtering happens here, so whatever list the billing library passes, even null or
        // empty, goes straight to the activity.
        this.arg$1.onSkuDetailsResponse(billingResult, list);
    }
}
