package com.misavik.getitdone.act;

import android.view.View;

public final class SnoozeActDialogDatePickerClickListener implements View.OnClickListener {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogDatePickerClickListener(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * Forwards date-picker clicks to showDatePicker and holds the dialog strongly.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.showDatePicker(view);
    }
}
