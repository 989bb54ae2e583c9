package com.misavik.getitdone.act;

import android.view.View;

public final class SnoozeActDialogSaveClickListener implements View.OnClickListener {
    private final SnoozeActDialog arg$1;

    public SnoozeActDialogSaveClickListener(SnoozeActDialog snoozeActDialog) {
        this.arg$1 = snoozeActDialog;
    }

    /**
     * Forwards save-button clicks to _lambda$setupSaveButton$3$SnoozeActDialog along with the
     * clicked view.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1.saveSnooze(view);
    }
}
