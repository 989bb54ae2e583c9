/*
 * Click listener that passes each clicked view to _lambda$onCreateView$2$TasksDatePickerDialog on
 * the TasksDatePickerDialog it holds, with no logic of its own.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class TasksDatePickerDialogClickListenerTwo implements View.OnClickListener {
    private final TasksDatePickerDialog dialog;

    public TasksDatePickerDialogClickListenerTwo(TasksDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$2$TasksDatePickerDialog(view);
    }
}
