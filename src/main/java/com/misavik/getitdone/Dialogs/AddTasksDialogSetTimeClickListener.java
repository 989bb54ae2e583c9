/*
 * Click listener that carries a TimePickerDialog.OnTimeSetListener for AddTasksDialog and hands
 * that stored listener, together with the clicked view, to _lambda$onCreateView$3$AddTasksDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.view.View;

public final class AddTasksDialogSetTimeClickListener implements View.OnClickListener {
    private final AddTasksDialog dialog;
    /**
     * Set once in the constructor, so every click supplies the same listener object.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener;

    public AddTasksDialogSetTimeClickListener(AddTasksDialog dialog, TimePickerDialog.OnTimeSetListener listener) {
        this.dialog = dialog;
        this.timeSetListener = listener;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$3$AddTasksDialog(this.timeSetListener,view);
    }
}
