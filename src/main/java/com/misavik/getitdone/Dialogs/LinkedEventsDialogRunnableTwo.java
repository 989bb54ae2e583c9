/*
 * Runnable that calls _lambda$null$2$LinkedEventsDialog with no arguments on its stored
 * LinkedEventsDialog each time it is run.
 */
package com.misavik.getitdone.Dialogs;

public final class LinkedEventsDialogRunnableTwo implements Runnable {
    private final LinkedEventsDialog dialog;

    public LinkedEventsDialogRunnableTwo(LinkedEventsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog._lambda$null$2$LinkedEventsDialog();
    }
}
