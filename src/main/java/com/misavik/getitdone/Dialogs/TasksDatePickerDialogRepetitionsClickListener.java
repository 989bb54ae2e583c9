/*
 * Click listener that captures a ListPopupWindow for TasksDatePickerDialog and passes it, with the
 * clicked view, to _lambda$setup_defaultRepetitions_spinner$6$TasksDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.ListPopupWindow;

public final class TasksDatePickerDialogRepetitionsClickListener implements View.OnClickListener {
    private final TasksDatePickerDialog dialog;
    /**
     * Fixed at construction, so every click refers to this same popup window.
     */
    private final ListPopupWindow popupWindow;

    public TasksDatePickerDialogRepetitionsClickListener(TasksDatePickerDialog dialog, ListPopupWindow window) {
        this.dialog = dialog;
        this.popupWindow = window;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$setup_defaultRepetitions_spinner$6$TasksDatePickerDialog(this.popupWindow,view);
    }
}
