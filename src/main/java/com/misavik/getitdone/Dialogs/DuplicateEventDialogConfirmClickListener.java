/*
 * Click listener that ties a DuplicateEventDialog to one platform android.app.AlertDialog, not the
 * androidx one, and passes that AlertDialog with the clicked view to
 * _lambda$onCreateDialog$11$DuplicateEventDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.AlertDialog;
import android.view.View;

public final class DuplicateEventDialogConfirmClickListener implements View.OnClickListener {
    private final DuplicateEventDialog dialog;
    /**
     * Captured once, so each click addresses this specific AlertDialog.
     */
    private final AlertDialog alertDialog;

    public DuplicateEventDialogConfirmClickListener(DuplicateEventDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateDialog$11$DuplicateEventDialog(this.alertDialog,view);
    }
}
