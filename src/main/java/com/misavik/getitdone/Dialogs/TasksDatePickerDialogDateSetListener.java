/*
 * Receives a date from a DatePickerDialog and passes the picker, year, zero-based month and day of
 * month to _lambda$setUpEndDateTextView$7$TasksDatePickerDialog; for example, 15 June arrives as
 * month 5.
 */
package com.misavik.getitdone.Dialogs;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class TasksDatePickerDialogDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final TasksDatePickerDialog dialog;

    public TasksDatePickerDialogDateSetListener(TasksDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        this.dialog._lambda$setUpEndDateTextView$7$TasksDatePickerDialog(datePicker,i,i1,i2);
    }
}
