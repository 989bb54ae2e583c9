/*
 * Receives the time chosen in a TimePickerDialog and passes the picker, the hour of day (0 to 23)
 * and the minute to _lambda$onCreateView$1$AddEventDialog, unchecked and unchanged.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class AddEventDialogTimeSetListenerOne implements TimePickerDialog.OnTimeSetListener {
    private final AddEventDialog dialog;

    public AddEventDialogTimeSetListenerOne(AddEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i1) {
        this.dialog._lambda$onCreateView$1$AddEventDialog(timePicker,i,i1);
    }
}
