package com.misavik.getitdone.act;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class SnoozeActDialogTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogTimeSetListener(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * hourOfDay and minute are passed unchanged. The hour of day runs from 0 to 23.
     */
    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.dialog.onTimeSet(timePicker, hourOfDay, minute);
    }
}
