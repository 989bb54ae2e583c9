/*
 * Runnable that carries a LinkedSubjectAdapter and, when run, passes it to
 * _lambda$null$5$LinkedEventsDialog on the LinkedEventsDialog given at construction.
 */
package com.misavik.getitdone.Dialogs;

import com.misavik.getitdone.Adapters.LinkedSubjectAdapter;

public final class LinkedEventsDialogRunnableFive implements Runnable {
    private final LinkedEventsDialog dialog;
    /**
     * The adapter is fixed when the runnable is built.
     */
    private final LinkedSubjectAdapter adapter;

    public LinkedEventsDialogRunnableFive(LinkedEventsDialog dialog, LinkedSubjectAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.dialog._lambda$null$5$LinkedEventsDialog(this.adapter);
    }
}
