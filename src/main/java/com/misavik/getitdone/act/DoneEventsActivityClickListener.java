/*
 * Routes view clicks to DoneEventsActivity's _lambda$onCreate$1$DoneEventsActivity, handing over
 * the clicked view unchanged.
 */
package com.misavik.getitdone.act;

import android.view.View;

public final class DoneEventsActivityClickListener implements View.OnClickListener {
    /**
     * The activity is set once at construction and stays reachable while the listener is
     * registered.
     */
    private final DoneEventsActivity arg$1;

    public DoneEventsActivityClickListener(DoneEventsActivity doneEventsActivity) {
        this.arg$1 = doneEventsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$onCreate$1$DoneEventsActivity(view);
    }
}
