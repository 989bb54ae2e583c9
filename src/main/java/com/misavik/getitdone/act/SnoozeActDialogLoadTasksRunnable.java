package com.misavik.getitdone.act;

public final class SnoozeActDialogLoadTasksRunnable implements Runnable {
    private final SnoozeActDialog arg$1;

    public SnoozeActDialogLoadTasksRunnable(SnoozeActDialog snoozeActDialog) {
        this.arg$1 = snoozeActDialog;
    }

    /**
     * Defers _lambda$onCreate$2$SnoozeActDialog with no arguments and holds the dialog strongly.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.arg$1.loadTasks();
    }
}
