/*
 * Receives the TaskDateHelper that TasksDatePickerDialog reports as picked and passes it untouched
 * to _lambda$null$0$AddTasksDialog on the AddTasksDialog it was built with.
 */
package com.misavik.getitdone.Dialogs;

import com.misavik.getitdone.Database.Entities.TaskDateHelper;

public final class AddTasksDialogDatePickedListener implements TasksDatePickerDialog.OnDatePickedListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogDatePickedListener(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDatePicked(TaskDateHelper taskDateHelper) {
        this.dialog._lambda$null$0$AddTasksDialog(taskDateHelper);
    }
}
