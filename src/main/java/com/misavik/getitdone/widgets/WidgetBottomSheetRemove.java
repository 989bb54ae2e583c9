/*
 * Runnable whose run calls onRemoveConfirmed on the bottom-sheet activity passed to its
 * constructor, with no other work.
 */
package com.misavik.getitdone.widgets;

public final class WidgetBottomSheetRemove implements Runnable {
    private final WidgetBottomSheetActivity activity;

    public WidgetBottomSheetRemove(WidgetBottomSheetActivity widgetBottomSheetActivity) {
        this.activity = widgetBottomSheetActivity;
    }

    @Override
    public final void run() {
        this.activity.onRemoveConfirmed();
    }
}
