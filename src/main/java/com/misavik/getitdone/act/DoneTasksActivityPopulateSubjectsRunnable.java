/*
 * Holds a list, a SubjectsRepository and a DoneSubjectAdapter so that run() can pass them, in that
 * order, to _lambda$populateSubjects$4$DoneTasksActivity on the captured activity.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;

import java.util.List;

public final class DoneTasksActivityPopulateSubjectsRunnable implements Runnable {
    private final DoneTasksActivity arg$1;
    /**
     * The list is stored by reference, so changes the caller makes to it before run() are seen by
     * the target.
     */
    private final List arg$2;
    private final SubjectsRepository arg$3;
    private final DoneSubjectAdapter arg$4;

    public DoneTasksActivityPopulateSubjectsRunnable(DoneTasksActivity doneTasksActivity, List list, SubjectsRepository subjectsRepository, DoneSubjectAdapter doneSubjectAdapter) {
        this.arg$1 = doneTasksActivity;
        this.arg$2 = list;
        this.arg$3 = subjectsRepository;
        this.arg$4 = doneSubjectAdapter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // All three values are fixed at construction, so running the object twice repeats the same
        // call with the same arguments.
        this.arg$1._lambda$populateSubjects$4$DoneTasksActivity(this.arg$2, this.arg$3, this.arg$4);
    }
}
