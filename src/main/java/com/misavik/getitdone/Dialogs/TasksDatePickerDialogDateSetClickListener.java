/*
 * Click listener that carries a DatePickerDialog.OnDateSetListener for TasksDatePickerDialog and
 * passes that stored listener, with the clicked view, to
 * _lambda$setUpEndDateTextView$8$TasksDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.DatePickerDialog;
import android.view.View;

public final class TasksDatePickerDialogDateSetClickListener implements View.OnClickListener {
    private final TasksDatePickerDialog dialog;
    /**
     * Set once in the constructor, so every click supplies the same date callback.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener;

    public TasksDatePickerDialogDateSetClickListener(TasksDatePickerDialog dialog,
            DatePickerDialog.OnDateSetListener listener) {
        this.dialog = dialog;
        this.dateSetListener = listener;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$setUpEndDateTextView$8$TasksDatePickerDialog(this.dateSetListener,view);
    }
}
