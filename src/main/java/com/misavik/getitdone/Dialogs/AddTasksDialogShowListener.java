/*
 * Runs when a dialog is shown and passes the shown DialogInterface to
 * _lambda$setUpPriorityButton$11$AddTasksDialog on the AddTasksDialog it was built with.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;

public final class AddTasksDialogShowListener implements DialogInterface.OnShowListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogShowListener(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onShow(DialogInterface dialogInterface) {
        this.dialog._lambda$setUpPriorityButton$11$AddTasksDialog(dialogInterface);
    }
}
