/*
 * Click listener bound to a Fragment2, one Task and one int; onClick forwards the Task, the int
 * and the clicked view to _lambda$onTaskDeleted$7$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import com.misavik.getitdone.Database.Entities.Task;

public final class _$$Lambda$Fragment2$iKynSX51C84b2tIfgjHduARKQe8 implements View.OnClickListener {
    private final Fragment2 f$0;
    private final Task f$1;
    private final int f$2;

    /**
     * The constructor takes the Task before the int, the same order onClick passes them on.
     */
    public _$$Lambda$Fragment2$iKynSX51C84b2tIfgjHduARKQe8(Fragment2 fragment, Task task, int position) {
        this.f$0 = fragment;
        this.f$1 = task;
        this.f$2 = position;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onTaskDeleted$7$Fragment2(this.f$1, this.f$2, view);
    }
}
