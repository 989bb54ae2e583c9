/*
 * Click listener that passes each clicked view to _lambda$setupDays$3$TasksDatePickerDialog on the
 * TasksDatePickerDialog it holds, so the view identifies which day was tapped.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class TasksDatePickerDialogDaysClickListener implements View.OnClickListener {
    private final TasksDatePickerDialog dialog;

    public TasksDatePickerDialogDaysClickListener(TasksDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$setupDays$3$TasksDatePickerDialog(view);
    }
}
