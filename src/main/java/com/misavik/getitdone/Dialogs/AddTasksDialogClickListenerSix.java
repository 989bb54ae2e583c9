/*
 * Click listener that forwards each clicked view to _lambda$onCreateView$6$AddTasksDialog on its
 * stored AddTasksDialog and does nothing else.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddTasksDialogClickListenerSix implements View.OnClickListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogClickListenerSix(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$6$AddTasksDialog(view);
    }
}
