/*
 * Stateless dialog-button listener shared through one static instance that forwards the dialog and
 * the pressed button code to the static CustomDatePickerDialog._lambda$showRepeatDialog$9.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;

public final class CustomDatePickerDialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * Only instance, because the constructor is private; it has no fields, so one shared object is
     * enough.
     */
    public static final CustomDatePickerDialogCancelListener INSTANCE = new CustomDatePickerDialogCancelListener();

    private CustomDatePickerDialogCancelListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CustomDatePickerDialog._lambda$showRepeatDialog$9(dialogInterface,i);
    }
}
