/*
 * Click listener that binds an AddEventDialog to a view chosen at construction and passes that
 * stored view first, then the clicked view, to _lambda$initLinkedTasksButton$9$AddEventDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddEventDialogLinkedTasksClickListener implements View.OnClickListener {
    private final AddEventDialog dialog;
    /**
     * Fixed when the listener is built, so it can be a different view from the one the click
     * reports.
     */
    private final View targetView;

    public AddEventDialogLinkedTasksClickListener(AddEventDialog dialog, View view) {
        this.dialog = dialog;
        this.targetView = view;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$initLinkedTasksButton$9$AddEventDialog(this.targetView,view);
    }
}
