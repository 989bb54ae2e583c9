package com.misavik.getitdone.act;

public final class SnoozeActDialogLoadTasksRunnable implements Runnable {
    private final SnoozeActDialog dialog;

    public SnoozeActDialogLoadTasksRunnable(SnoozeActDialog snoozeActDialog) {
        this.dialog = snoozeActDialog;
    }

    /**
     * Defers _lambda$onCreate$2$SnoozeActDialog with no arguments and holds the dialog strongly.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.dialog.loadTasks();
    }
}
