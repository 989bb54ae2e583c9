/*
 * Feeds each value this observer receives into DoneEventsActivity's
 * _lambda$onCreate$0$DoneEventsActivity as a List.
 */
package com.misavik.getitdone.act;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DoneEventsActivityListObserver implements Observer {
    private final DoneEventsActivity arg$1;

    public DoneEventsActivityListObserver(DoneEventsActivity doneEventsActivity) {
        this.arg$1 = doneEventsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The raw Observer delivers Object, so a value that is not a List throws
        // ClassCastException here, while null passes the cast.
        this.arg$1._lambda$onCreate$0$DoneEventsActivity((List) obj);
    }
}
