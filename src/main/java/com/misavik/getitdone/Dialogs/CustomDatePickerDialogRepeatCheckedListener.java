/*
 * RadioGroup listener that captures a ViewGroup and a view for CustomDatePickerDialog and passes
 * both, plus the group and its checked id, to _lambda$showRepeatDialog$7$CustomDatePickerDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public final class CustomDatePickerDialogRepeatCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final CustomDatePickerDialog dialog;
    private final ViewGroup viewGroup;
    private final View targetView;

    public CustomDatePickerDialogRepeatCheckedListener(CustomDatePickerDialog dialog, ViewGroup group, View view) {
        this.dialog = dialog;
        this.viewGroup = group;
        this.targetView = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // RadioGroup reports -1 as the id when its selection is cleared, so the handler can
        // receive -1 as well as a real button id.
        this.dialog._lambda$showRepeatDialog$7$CustomDatePickerDialog(this.viewGroup,this.targetView,radioGroup,i);
    }
}
