/*
 * Receives the billing library's answer to an acknowledge-purchase request and hands the
 * BillingResult to UpgradeActivity's _lambda$acknowledgePurchase$1$UpgradeActivity.
 */
package com.misavik.getitdone.act;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class UpgradeActivityAcknowledgePurchaseListener implements AcknowledgePurchaseResponseListener {
    private final UpgradeActivity arg$1;

    public UpgradeActivityAcknowledgePurchaseListener(UpgradeActivity upgradeActivity) {
        this.arg$1 = upgradeActivity;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The BillingResult goes through unchanged, and reading its response code is left to the
        // activity.
        this.arg$1._lambda$acknowledgePurchase$1$UpgradeActivity(billingResult);
    }
}
