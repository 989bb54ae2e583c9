package com.misavik.getitdone.act;

import java.util.List;

/**
 * The List is held by reference, so edits made to it before run() reach the handler.
 */
public final class SnoozeActDialogTaskLoadedRunnable implements Runnable {
    private final SnoozeActDialog arg$1;
    private final List arg$2;

    public SnoozeActDialogTaskLoadedRunnable(SnoozeActDialog snoozeActDialog, List list) {
        this.arg$1 = snoozeActDialog;
        this.arg$2 = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1.handleTaskLoaded(this.arg$2);
    }
}
