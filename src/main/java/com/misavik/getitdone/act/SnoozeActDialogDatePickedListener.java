package com.misavik.getitdone.act;

import com.misavik.getitdone.Database.Entities.TaskDateHelper;
import com.misavik.getitdone.Dialogs.TasksDatePickerDialog;

public final class SnoozeActDialogDatePickedListener implements TasksDatePickerDialog.OnDatePickedListener {
    private final SnoozeActDialog arg$1;

    public SnoozeActDialogDatePickedListener(SnoozeActDialog snoozeActDialog) {
        this.arg$1 = snoozeActDialog;
    }

    /**
     * Relays the TaskDateHelper from TasksDatePickerDialog to the snooze dialog unchanged. A null
     * value is not screened out here.
     */
    @Override // com.misavik.getitdone.Dialogs.TasksDatePickerDialog.OnDatePickedListener
    public void onDatePicked(TaskDateHelper taskDateHelper) {
        this.arg$1.applyDateHelper(taskDateHelper);
    }
}
