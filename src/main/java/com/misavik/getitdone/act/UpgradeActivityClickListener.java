/*
 * Sends view clicks to UpgradeActivity.onExitClicked, handing over the clicked view unchanged.
 */
package com.misavik.getitdone.act;

import android.view.View;

public final class UpgradeActivityClickListener implements View.OnClickListener {
    /**
     * Every click reaches the same activity instance captured at construction.
     */
    private final UpgradeActivity arg$1;

    public UpgradeActivityClickListener(UpgradeActivity upgradeActivity) {
        this.arg$1 = upgradeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1.onExitClicked(view);
    }
}
