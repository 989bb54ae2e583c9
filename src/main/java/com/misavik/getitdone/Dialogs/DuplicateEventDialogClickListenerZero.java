/*
 * Click listener that holds one DuplicateEventDialog and passes each clicked view to its
 * _lambda$onCreateDialog$0$DuplicateEventDialog method, adding no checks or state.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class DuplicateEventDialogClickListenerZero implements View.OnClickListener {
    private final DuplicateEventDialog dialog;

    public DuplicateEventDialogClickListenerZero(DuplicateEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateDialog$0$DuplicateEventDialog(view);
    }
}
