/*
 * Runnable that captures a Fragment2, an int and a Task; run() passes the int and then the Task to
 * _lambda$addNewTask$5$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Task;

public final class _$$Lambda$Fragment2$5tTklTZL_HHG3MYGkiuXd98Pt_w implements Runnable {
    private final Fragment2 f$0;
    private final int f$1;
    private final Task f$2;

    /**
     * Both values are fixed here, so run() uses the int and Task as they were at construction.
     */
    public _$$Lambda$Fragment2$5tTklTZL_HHG3MYGkiuXd98Pt_w(Fragment2 fragment, int position, Task task) {
        this.f$0 = fragment;
        this.f$1 = position;
        this.f$2 = task;
    }

    @Override
    public final void run() {
        this.f$0._lambda$addNewTask$5$Fragment2(this.f$1, this.f$2);
    }
}
