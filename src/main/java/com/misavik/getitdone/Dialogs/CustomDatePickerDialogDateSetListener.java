/*
 * Receives a date from a DatePickerDialog and passes a view stored at construction, then the
 * picker, year, zero-based month and day, to _lambda$null$11$CustomDatePickerDialog; for example,
 * 1 January arrives as month 0.
 */
package com.misavik.getitdone.Dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

public final class CustomDatePickerDialogDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Fixed when the listener is built; it is the first argument of every callback.
     */
    private final View targetView;

    public CustomDatePickerDialogDateSetListener(CustomDatePickerDialog dialog, View view) {
        this.dialog = dialog;
        this.targetView = view;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        this.dialog._lambda$null$11$CustomDatePickerDialog(this.targetView,datePicker,i,i1,i2);
    }
}
