/*
 * Dialog-button listener that passes a view stored at construction, the DialogInterface and the
 * pressed button code to _lambda$showRepeatDialog$8$CustomDatePickerDialog on the
 * CustomDatePickerDialog it was built with.
 */
package com.misavik.getitdone.Dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class CustomDatePickerDialogRepeatClickListener implements DialogInterface.OnClickListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Fixed once, so every button press refers to the same view.
     */
    private final View targetView;

    public CustomDatePickerDialogRepeatClickListener(CustomDatePickerDialog dialog, View view) {
        this.dialog = dialog;
        this.targetView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog._lambda$showRepeatDialog$8$CustomDatePickerDialog(this.targetView,dialogInterface,i);
    }
}
