/*
 * Click listener that passes each clicked view to _lambda$setupRadios$4$TasksDatePickerDialog on
 * the TasksDatePickerDialog it holds, letting the view identify which radio was tapped.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class TasksDatePickerDialogRadiosClickListener implements View.OnClickListener {
    private final TasksDatePickerDialog dialog;

    public TasksDatePickerDialogRadiosClickListener(TasksDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$setupRadios$4$TasksDatePickerDialog(view);
    }
}
