/*
 * Runnable wrapper whose run calls updateListViewDone on the task factory it was built with, and
 * nothing more.
 */
package com.misavik.getitdone.widgets;

public final class WidgetTaskFactoryUpdateListView implements Runnable {
    private final WidgetTaskFactory factory;

    public WidgetTaskFactoryUpdateListView(WidgetTaskFactory widgetTaskFactory) {
        this.factory = widgetTaskFactory;
    }

    @Override
    public final void run() {
        this.factory.updateListViewDone();
    }
}
