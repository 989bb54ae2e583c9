/*
 * Dialog-button listener that captures an EditText and a view for CustomDatePickerDialog, and
 * passes both, then the DialogInterface and the pressed button code, to
 * _lambda$showCountRepeatMethodDialog$13$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public final class CustomDatePickerDialogCountRepeatClickListener implements DialogInterface.OnClickListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Held by reference, so the handler reads the text the field contains at the moment the button
     * is pressed, not at construction.
     */
    private final EditText editText;
    private final View targetView;

    public CustomDatePickerDialogCountRepeatClickListener(CustomDatePickerDialog dialog, EditText text, View view) {
        this.dialog = dialog;
        this.editText = text;
        this.targetView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog._lambda$showCountRepeatMethodDialog$13$CustomDatePickerDialog(this.editText,this.targetView,dialogInterface,i);
    }
}
