/*
 * Click listener that forwards each clicked view to _lambda$onCreateView$5$AddTasksDialog on its
 * stored AddTasksDialog and does nothing else.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddTasksDialogClickListenerFive implements View.OnClickListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogClickListenerFive(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$5$AddTasksDialog(view);
    }
}
