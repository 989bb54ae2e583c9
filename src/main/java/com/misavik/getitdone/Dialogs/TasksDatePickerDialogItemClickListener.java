package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

/**
 * Item-click listener that captures a ListPopupWindow for TasksDatePickerDialog and passes it, the
 * adapter view, row view, position and row id to _lambda$null$5$TasksDatePickerDialog.
 */
public final class TasksDatePickerDialogItemClickListener implements AdapterView.OnItemClickListener {
    private final TasksDatePickerDialog dialog;
    /**
     * Held by reference, so the handler receives the same popup whose list raised the click.
     */
    private final ListPopupWindow popupWindow;

    public TasksDatePickerDialogItemClickListener(TasksDatePickerDialog dialog, ListPopupWindow window) {
        this.dialog = dialog;
        this.popupWindow = window;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        this.dialog._lambda$null$5$TasksDatePickerDialog(this.popupWindow,adapterView,view,i,l);
    }
}
