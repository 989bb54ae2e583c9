/*
 * Click listener that captures an androidx AlertDialog and a view for CustomDatePickerDialog and
 * passes both, then the clicked view, to _lambda$showRepeatMethodDialog$12$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CustomDatePickerDialogRepeatMethodClickListenerTwelve implements View.OnClickListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Captured at construction, so every click addresses this same AlertDialog rather than one
     * looked up later.
     */
    private final AlertDialog alertDialog;
    private final View targetView;

    public CustomDatePickerDialogRepeatMethodClickListenerTwelve(CustomDatePickerDialog dialog,
            AlertDialog alertDialog, View view) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
        this.targetView = view;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$showRepeatMethodDialog$12$CustomDatePickerDialog(this.alertDialog,this.targetView,view);
    }
}
