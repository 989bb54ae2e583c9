/*
 * Runnable whose run calls onEditConfirmed on the bottom-sheet activity passed to its constructor,
 * with no other work.
 */
package com.misavik.getitdone.widgets;

public final class WidgetBottomSheetEdit implements Runnable {
    private final WidgetBottomSheetActivity activity;

    public WidgetBottomSheetEdit(WidgetBottomSheetActivity widgetBottomSheetActivity) {
        this.activity = widgetBottomSheetActivity;
    }

    @Override
    public final void run() {
        this.activity.onEditConfirmed();
    }
}
