/*
 * Receives the time set in a TimePickerDialog and passes the picker, the hour of day (0 to 23) and
 * the minute unchanged to _lambda$onCreateView$2$AddTasksDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class AddTasksDialogTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogTimeSetListener(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i1) {
        this.dialog._lambda$onCreateView$2$AddTasksDialog(timePicker,i,i1);
    }
}
