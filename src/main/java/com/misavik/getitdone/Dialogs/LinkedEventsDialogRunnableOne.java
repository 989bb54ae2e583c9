/*
 * Runnable that calls _lambda$null$1$LinkedEventsDialog with no arguments on its stored
 * LinkedEventsDialog each time it is run.
 */
package com.misavik.getitdone.Dialogs;

public final class LinkedEventsDialogRunnableOne implements Runnable {
    private final LinkedEventsDialog dialog;

    public LinkedEventsDialogRunnableOne(LinkedEventsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog._lambda$null$1$LinkedEventsDialog();
    }
}
