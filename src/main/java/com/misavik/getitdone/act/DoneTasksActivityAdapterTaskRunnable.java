/*
 * Bundles an activity, an adapter, an int and a Task given at construction. On run() it hands the
 * last three to _lambda$null$6$DoneTasksActivity in that order.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Entities.Task;

public final class DoneTasksActivityAdapterTaskRunnable implements Runnable {
    private final DoneTasksActivity arg$1;
    private final DoneSubjectAdapter arg$2;
    /**
     * The int is passed through as given, and nothing here checks its range against the adapter.
     */
    private final int arg$3;
    private final Task arg$4;

    public DoneTasksActivityAdapterTaskRunnable(DoneTasksActivity doneTasksActivity, DoneSubjectAdapter doneSubjectAdapter, int i, Task task) {
        this.arg$1 = doneTasksActivity;
        this.arg$2 = doneSubjectAdapter;
        this.arg$3 = i;
        this.arg$4 = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The arguments keep the constructor's order, except that the activity is the receiver of
        // the call rather than an argument.
        this.arg$1._lambda$null$6$DoneTasksActivity(this.arg$2, this.arg$3, this.arg$4);
    }
}
