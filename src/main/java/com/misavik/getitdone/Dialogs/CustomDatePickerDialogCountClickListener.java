/*
 * Dialog-button listener for CustomDatePickerDialog that captures an EditText, an AtomicInteger
 * and a view, and on a button press passes all three along with the dialog and the button code to
 * _lambda$null$6$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;

public final class CustomDatePickerDialogCountClickListener implements DialogInterface.OnClickListener {
    private final CustomDatePickerDialog dialog;
    private final EditText editText;
    /**
     * Stored by reference, so any value set on this same AtomicInteger before the button is
     * pressed is what the handler reads.
     */
    private final AtomicInteger counter;
    private final View targetView;

    public CustomDatePickerDialogCountClickListener(CustomDatePickerDialog dialog, EditText text,
            AtomicInteger integer, View view) {
        this.dialog = dialog;
        this.editText = text;
        this.counter = integer;
        this.targetView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog._lambda$null$6$CustomDatePickerDialog(this.editText,this.counter,this.targetView,dialogInterface,i);
    }
}
