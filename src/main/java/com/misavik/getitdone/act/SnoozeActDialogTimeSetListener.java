package com.misavik.getitdone.act;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class SnoozeActDialogTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final SnoozeActDialog arg$1;

    public SnoozeActDialogTimeSetListener(SnoozeActDialog snoozeActDialog) {
        this.arg$1 = snoozeActDialog;
    }

    /**
     * i and i2 are passed unchanged. Under TimePickerDialog they are the hour of day (0-23) and
     * the minute.
     */
    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePicker timePicker, int i, int i2) {
        this.arg$1.onTimeSet(timePicker, i, i2);
    }
}
