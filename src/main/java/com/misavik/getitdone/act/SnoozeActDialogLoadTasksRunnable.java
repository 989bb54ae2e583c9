/*
 * Wraps one SnoozeActDialog so that its loadTasks call can be passed to anything that accepts a
 * Runnable and run later.
 */
package com.misavik.getitdone.act;

public final class SnoozeActDialogLoadTasksRunnable implements Runnable {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogLoadTasksRunnable(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * Defers loadTasks and holds the dialog strongly.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.dialog.loadTasks();
    }
}
