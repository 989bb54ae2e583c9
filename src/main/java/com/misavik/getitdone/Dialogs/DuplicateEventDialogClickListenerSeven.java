/*
 * Click listener that holds one DuplicateEventDialog and passes each clicked view to its
 * _lambda$onCreateDialog$7$DuplicateEventDialog method, adding no checks or state.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class DuplicateEventDialogClickListenerSeven implements View.OnClickListener {
    private final DuplicateEventDialog dialog;

    public DuplicateEventDialogClickListenerSeven(DuplicateEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateDialog$7$DuplicateEventDialog(view);
    }
}
