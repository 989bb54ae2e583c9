/*
 * Captures a DoneTasksActivity and a DoneSubjectAdapter so that a later run() calls
 * _lambda$null$3$DoneTasksActivity with that adapter.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;

public final class DoneTasksActivityAdapterRunnable implements Runnable {
    private final DoneTasksActivity arg$1;
    private final DoneSubjectAdapter arg$2;

    public DoneTasksActivityAdapterRunnable(DoneTasksActivity doneTasksActivity, DoneSubjectAdapter doneSubjectAdapter) {
        this.arg$1 = doneTasksActivity;
        this.arg$2 = doneSubjectAdapter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // run() does no thread switching itself, so the target executes on whatever thread runs
        // this object.
        this.arg$1._lambda$null$3$DoneTasksActivity(this.arg$2);
    }
}
