/*
 * Click listener that ties a CustomDatePickerDialog to one androidx AlertDialog and passes that
 * AlertDialog with the clicked view to _lambda$showCustomCalenderDialog$3$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CustomDatePickerDialogCalenderClickListenerThree implements View.OnClickListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Captured at construction, so the handler acts on this AlertDialog even when other alert
     * dialogs are open.
     */
    private final AlertDialog alertDialog;

    public CustomDatePickerDialogCalenderClickListenerThree(CustomDatePickerDialog dialog, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$showCustomCalenderDialog$3$CustomDatePickerDialog(this.alertDialog,view);
    }
}
