/*
 * Passes each date picked in TasksDatePickerDialog to SnoozeActDialog.applyDateHelper as the
 * TaskDateHelper received.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Database.Entities.TaskDateHelper;
import com.misavik.getitdone.Dialogs.TasksDatePickerDialog;

public final class SnoozeActDialogDatePickedListener implements TasksDatePickerDialog.OnDatePickedListener {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogDatePickedListener(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    @Override // com.misavik.getitdone.Dialogs.TasksDatePickerDialog.OnDatePickedListener
    public void onDatePicked(TaskDateHelper taskDateHelper) {
        // The helper is forwarded by reference without any check, so a null from the picker would
        // reach the dialog too.
        this.dialog.applyDateHelper(taskDateHelper);
    }
}
