package com.misavik.getitdone.act;

import android.app.TimePickerDialog;
import android.view.View;

public final class SnoozeActDialogTimePickerClickListener implements View.OnClickListener {
    private final SnoozeActDialog arg$1;
    private final TimePickerDialog.OnTimeSetListener arg$2;

    public SnoozeActDialogTimePickerClickListener(SnoozeActDialog snoozeActDialog, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.arg$1 = snoozeActDialog;
        this.arg$2 = onTimeSetListener;
    }

    /**
     * The OnTimeSetListener is captured at construction and passed with the view, so every click
     * uses that same listener.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1.showTimePicker(this.arg$2, view);
    }
}
