/*
 * On a click, calls SnoozeActDialog.showTimePicker with a stored OnTimeSetListener and the clicked
 * view.
 */
package com.misavik.getitdone.act;

import android.app.TimePickerDialog;
import android.view.View;

public final class SnoozeActDialogTimePickerClickListener implements View.OnClickListener {
    private final SnoozeActDialog dialog;
    /**
     * The time-set listener is chosen once at construction, so every call made from this click
     * listener passes the same callback.
     */
    private final TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public SnoozeActDialogTimePickerClickListener(SnoozeActDialog snoozeActDialog, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.dialog = snoozeActDialog;
        this.onTimeSetListener = onTimeSetListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.showTimePicker(this.onTimeSetListener, view);
    }
}
