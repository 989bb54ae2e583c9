/*
 * Click listener that holds an AddTasksDialog and a view fixed at construction, and passes that
 * stored view before the clicked view to _lambda$onCreateView$4$AddTasksDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddTasksDialogClickListenerFour implements View.OnClickListener {
    private final AddTasksDialog dialog;
    private final View targetView;

    public AddTasksDialogClickListenerFour(AddTasksDialog dialog, View view) {
        this.dialog = dialog;
        this.targetView = view;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$4$AddTasksDialog(this.targetView,view);
    }
}
