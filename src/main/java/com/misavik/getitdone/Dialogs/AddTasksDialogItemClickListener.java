/*
 * Item-click listener for an AdapterView that passes the adapter view, the row view, the row
 * position and the row id to _lambda$null$9$AddTasksDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.AdapterView;

public final class AddTasksDialogItemClickListener implements AdapterView.OnItemClickListener {
    private final AddTasksDialog dialog;

    public AddTasksDialogItemClickListener(AddTasksDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        this.dialog._lambda$null$9$AddTasksDialog(adapterView,view,i,l);
    }
}
