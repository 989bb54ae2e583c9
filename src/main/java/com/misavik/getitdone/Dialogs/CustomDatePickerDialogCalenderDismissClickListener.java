/*
 * Click listener that holds only an androidx AlertDialog and passes it with the clicked view to
 * the static CustomDatePickerDialog._lambda$showCustomCalenderDialog$4, so it needs no dialog
 * instance.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CustomDatePickerDialogCalenderDismissClickListener implements View.OnClickListener {
    private final AlertDialog alertDialog;

    public CustomDatePickerDialogCalenderDismissClickListener(AlertDialog dialog) {
        this.alertDialog = dialog;
    }

    @Override public final void onClick(View view) {
        CustomDatePickerDialog._lambda$showCustomCalenderDialog$4(this.alertDialog,view);
    }
}
