/*
 * Click listener that pairs an AddSubjectDialog with one EditText and passes that EditText, then
 * the clicked view, to _lambda$onCreateDialog$0$AddSubjectDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.EditText;

public final class AddSubjectDialogClickListenerZero implements View.OnClickListener {
    private final AddSubjectDialog dialog;
    /**
     * Held by reference, so the handler sees whatever the field contains at the moment of the
     * click.
     */
    private final EditText editText;

    public AddSubjectDialogClickListenerZero(AddSubjectDialog dialog, EditText text) {
        this.dialog = dialog;
        this.editText = text;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateDialog$0$AddSubjectDialog(this.editText,view);
    }
}
