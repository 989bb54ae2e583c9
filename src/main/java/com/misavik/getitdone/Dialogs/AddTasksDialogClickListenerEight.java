/*
 * Click listener that forwards each clicked view to _lambda$onCreateView$8$AddTasksDialog on its
 * stored AddTasksDialog and does nothing else.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddTasksDialogClickListenerEight implements View.OnClickListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogClickListenerEight(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$8$AddTasksDialog(view);
    }
}
