/*
 * Click listener that holds a CustomDatePickerDialog and a view fixed at construction, and passes
 * that stored view before the clicked view to
 * _lambda$showCustomCalenderDialog$1$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class CustomDatePickerDialogCalenderClickListenerOne implements View.OnClickListener {
    private final CustomDatePickerDialog dialog;
    private final View targetView;

    public CustomDatePickerDialogCalenderClickListenerOne(CustomDatePickerDialog dialog, View view) {
        this.dialog = dialog;
        this.targetView = view;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$showCustomCalenderDialog$1$CustomDatePickerDialog(this.targetView,view);
    }
}
