/*
 * Feeds each value this observer receives into DoneTasksActivity's
 * _lambda$onCreate$0$DoneTasksActivity as a List.
 */
package com.misavik.getitdone.act;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DoneTasksActivityListObserver implements Observer {
    private final DoneTasksActivity arg$1;

    public DoneTasksActivityListObserver(DoneTasksActivity doneTasksActivity) {
        this.arg$1 = doneTasksActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The raw Observer delivers Object, so a value that is not a List throws
        // ClassCastException here, while null passes the cast.
        this.arg$1._lambda$onCreate$0$DoneTasksActivity((List) obj);
    }
}
