package com.misavik.getitdone.act;

import android.view.View;

public final class SnoozeActDialogCancelClickListener implements View.OnClickListener {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogCancelClickListener(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * Forwards clicks to finishActivity and keeps the dialog reachable while registered.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.finishActivity(view);
    }
}
