/*
 * Forwards a view click to _lambda$null$5$DoneTasksActivity, together with a Task, an adapter and
 * an int captured at construction.
 */
package com.misavik.getitdone.act;

import android.view.View;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Entities.Task;

public final class DoneTasksActivityTaskClickListener implements View.OnClickListener {
    private final DoneTasksActivity arg$1;
    private final Task arg$2;
    private final DoneSubjectAdapter arg$3;
    private final int arg$4;

    /**
     * The constructor takes task, adapter, int in that order, and onClick keeps that order and
     * adds the clicked view last.
     */
    public DoneTasksActivityTaskClickListener(DoneTasksActivity doneTasksActivity, Task task, DoneSubjectAdapter doneSubjectAdapter, int i) {
        this.arg$1 = doneTasksActivity;
        this.arg$2 = task;
        this.arg$3 = doneSubjectAdapter;
        this.arg$4 = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The same Task and int are reused on every click, and they are not refreshed if the
        // adapter's contents change later.
        this.arg$1._lambda$null$5$DoneTasksActivity(this.arg$2, this.arg$3, this.arg$4, view);
    }
}
