/*
 * Forwards a click to UpgradeActivity.onUpgradeClicked with the SkuDetailsParams fixed at
 * construction and the clicked view.
 */
package com.misavik.getitdone.act;

import android.view.View;

import com.android.billingclient.api.SkuDetailsParams;

public final class UpgradeActivitySkuClickListener implements View.OnClickListener {
    private final UpgradeActivity arg$1;
    /**
     * The same params object is reused for every click, so changing what is requested needs a new
     * listener.
     */
    private final SkuDetailsParams arg$2;

    public UpgradeActivitySkuClickListener(UpgradeActivity upgradeActivity, SkuDetailsParams skuDetailsParams) {
        this.arg$1 = upgradeActivity;
        this.arg$2 = skuDetailsParams;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1.onUpgradeClicked(this.arg$2, view);
    }
}
