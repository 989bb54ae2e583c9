/*
 * Turns each click on the view it is attached to into a call to BackupActivity's
 * _lambda$restoreDataBases$1$BackupActivity, passing the clicked view along unchanged.
 */
package com.misavik.getitdone.act;

import android.view.View;

public final class BackupActivityRestoreDatabasesClickListener implements View.OnClickListener {
    /**
     * The listener keeps this activity reachable for as long as the listener stays registered.
     */
    private final BackupActivity arg$1;

    public BackupActivityRestoreDatabasesClickListener(BackupActivity backupActivity) {
        this.arg$1 = backupActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.arg$1._lambda$restoreDataBases$1$BackupActivity(view);
    }
}
