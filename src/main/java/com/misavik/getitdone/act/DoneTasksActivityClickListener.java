/*
 * Routes view clicks to DoneTasksActivity's _lambda$onCreate$2$DoneTasksActivity, handing over the
 * clicked view unchanged.
 */
package com.misavik.getitdone.act;

import android.view.View;

public final class DoneTasksActivityClickListener implements View.OnClickListener {
    /**
     * The activity is set once at construction and stays reachable while the listener is
     * registered.
     */
    private final DoneTasksActivity arg$1;

    public DoneTasksActivityClickListener(DoneTasksActivity doneTasksActivity) {
        this.arg$1 = doneTasksActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$onCreate$2$DoneTasksActivity(view);
    }
}
