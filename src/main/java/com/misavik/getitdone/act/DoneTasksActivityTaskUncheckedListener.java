/*
 * Implements the adapter's OnDoneTaskUncheckedListener by passing each unchecked Task and its int
 * to DoneTasksActivity's _lambda$onCreate$1$DoneTasksActivity.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Entities.Task;

public final class DoneTasksActivityTaskUncheckedListener implements DoneSubjectAdapter.OnDoneTaskUncheckedListener {
    private final DoneTasksActivity arg$1;

    public DoneTasksActivityTaskUncheckedListener(DoneTasksActivity doneTasksActivity) {
        this.arg$1 = doneTasksActivity;
    }

    @Override // com.misavik.getitdone.Adapters.DoneSubjectAdapter.OnDoneTaskUncheckedListener
    public void OnUnchecked(Task task, int i) {
        // Both arguments go through unchanged, and any check on the int is left to the activity.
        this.arg$1._lambda$onCreate$1$DoneTasksActivity(task, i);
    }
}
