/*
 * Click listener that gives each clicked view to _lambda$onCreateDialog$2$AddSubjectDialog on the
 * AddSubjectDialog it was built with, adding no checks of its own.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddSubjectDialogClickListenerTwo implements View.OnClickListener {
    private final AddSubjectDialog dialog;

    public AddSubjectDialogClickListenerTwo(AddSubjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateDialog$2$AddSubjectDialog(view);
    }
}
