/*
 * Closes the bottom-sheet activity when the add-tasks dialog reports a dismissal: onDismiss only
 * calls finish on the activity given to the constructor.
 */
package com.misavik.getitdone.widgets;

import com.misavik.getitdone.Dialogs.AddTasksDialog;

public final class WidgetBottomSheetDismissListener implements AddTasksDialog.OnDismissListener {
    private final WidgetBottomSheetActivity activity;

    public WidgetBottomSheetDismissListener(WidgetBottomSheetActivity widgetBottomSheetActivity) {
        this.activity = widgetBottomSheetActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.finish();
    }
}
