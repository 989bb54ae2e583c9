/*
 * Relays the billing library's purchase-history callback to
 * UpgradeActivity.onPurchaseHistoryResponse, passing the result and the history list as received.
 */
package com.misavik.getitdone.act;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class UpgradeActivityPurchaseHistoryResponseListener implements PurchaseHistoryResponseListener {
    private final UpgradeActivity arg$1;

    public UpgradeActivityPurchaseHistoryResponseListener(UpgradeActivity upgradeActivity) {
        this.arg$1 = upgradeActivity;
    }

    @Override // com.android.billingclient.api.PurchaseHistoryResponseListener
    public void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        // The raw List is forwarded without a null or empty check, so the activity sees exactly
        // what the billing library returned.
        this.arg$1.onPurchaseHistoryResponse(billingResult, list);
    }
}
