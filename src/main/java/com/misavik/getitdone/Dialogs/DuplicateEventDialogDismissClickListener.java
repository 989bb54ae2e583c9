/*
 * Click listener that holds only a platform AlertDialog and passes it with the clicked view to the
 * static DuplicateEventDialog._lambda$onCreateDialog$12, so it needs no dialog instance.
 */
package com.misavik.getitdone.Dialogs;

import android.app.AlertDialog;
import android.view.View;

public final class DuplicateEventDialogDismissClickListener implements View.OnClickListener {
    private final AlertDialog alertDialog;

    public DuplicateEventDialogDismissClickListener(AlertDialog dialog) {
        this.alertDialog = dialog;
    }

    @Override public final void onClick(View view) {
        DuplicateEventDialog._lambda$onCreateDialog$12(this.alertDialog,view);
    }
}
