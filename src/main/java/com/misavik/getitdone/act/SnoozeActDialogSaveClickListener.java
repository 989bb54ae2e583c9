package com.misavik.getitdone.act;

import android.view.View;

public final class SnoozeActDialogSaveClickListener implements View.OnClickListener {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogSaveClickListener(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * Forwards save-button clicks to saveSnooze along with the clicked view.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.saveSnooze(view);
    }
}
