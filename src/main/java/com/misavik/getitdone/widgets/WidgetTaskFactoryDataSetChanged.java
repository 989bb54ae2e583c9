/*
 * Runnable wrapper whose run calls onDataSetChangedDone on the task factory it was built with, and
 * nothing more.
 */
package com.misavik.getitdone.widgets;

public final class WidgetTaskFactoryDataSetChanged implements Runnable {
    private final WidgetTaskFactory factory;

    public WidgetTaskFactoryDataSetChanged(WidgetTaskFactory widgetTaskFactory) {
        this.factory = widgetTaskFactory;
    }

    @Override
    public final void run() {
        this.factory.onDataSetChangedDone();
    }
}
