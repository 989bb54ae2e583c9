/*
 * Stateless dialog-button listener shared through one static instance that sends the dialog and
 * the pressed button code to the static AddSubjectDialog._lambda$showColorPicker$4.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;

public final class AddSubjectDialogColorPickerCancelListener implements DialogInterface.OnClickListener {
    /**
     * The only instance, because the private constructor blocks any other; it holds no fields, so
     * sharing it is harmless.
     */
    public static final AddSubjectDialogColorPickerCancelListener INSTANCE = new AddSubjectDialogColorPickerCancelListener();

    private AddSubjectDialogColorPickerCancelListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AddSubjectDialog._lambda$showColorPicker$4(dialogInterface,i);
    }
}
