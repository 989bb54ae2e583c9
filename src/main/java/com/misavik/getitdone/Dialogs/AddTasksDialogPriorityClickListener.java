/*
 * Click listener that forwards each clicked view to _lambda$setUpPriorityButton$10$AddTasksDialog
 * on its stored AddTasksDialog and adds no logic of its own.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddTasksDialogPriorityClickListener implements View.OnClickListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogPriorityClickListener(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$setUpPriorityButton$10$AddTasksDialog(view);
    }
}
