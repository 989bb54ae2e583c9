/*
 * Defers delivery of a task list to SnoozeActDialog.handleTaskLoaded; the list is captured at
 * construction and handed over as the same reference when run.
 */
package com.misavik.getitdone.act;

import java.util.List;

public final class SnoozeActDialogTaskLoadedRunnable implements Runnable {
    private final SnoozeActDialog dialog;
    private final List tasks;

    public SnoozeActDialogTaskLoadedRunnable(SnoozeActDialog snoozeActDialog, List tasks) {
        this.dialog = snoozeActDialog;
        this.tasks = tasks;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dialog.handleTaskLoaded(this.tasks);
    }
}
