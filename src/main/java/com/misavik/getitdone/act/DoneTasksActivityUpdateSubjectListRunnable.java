/*
 * Captures everything needed for one call to _lambda$updateSubjectList$7$DoneTasksActivity: a
 * database, a Task, a repository, a double, an adapter and an int. It replays that call when run.
 * Because every field is final and set once, each run() makes an identical call.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;
import com.misavik.getitdone.Database.SubjectsDataBase;

public final class DoneTasksActivityUpdateSubjectListRunnable implements Runnable {
    private final DoneTasksActivity arg$1;
    private final SubjectsDataBase arg$2;
    private final Task arg$3;
    private final SubjectsRepository arg$4;
    /**
     * The double and int fields hold copies of the values given at construction, so later changes
     * to the caller's variables do not reach run().
     */
    private final double arg$5;
    private final DoneSubjectAdapter arg$6;
    private final int arg$7;

    public DoneTasksActivityUpdateSubjectListRunnable(DoneTasksActivity doneTasksActivity, SubjectsDataBase subjectsDataBase, Task task, SubjectsRepository subjectsRepository, double d, DoneSubjectAdapter doneSubjectAdapter, int i) {
        this.arg$1 = doneTasksActivity;
        this.arg$2 = subjectsDataBase;
        this.arg$3 = task;
        this.arg$4 = subjectsRepository;
        this.arg$5 = d;
        this.arg$6 = doneSubjectAdapter;
        this.arg$7 = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The arguments are passed in constructor order, with the activity as the receiver of the
        // call rather than an argument.
        this.arg$1._lambda$updateSubjectList$7$DoneTasksActivity(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
    }
}
