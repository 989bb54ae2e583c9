/*
 * RadioGroup listener that carries an AtomicInteger and passes it with the group and checked id to
 * _lambda$null$5$CustomDatePickerDialog, so the handler can record the choice in that shared
 * counter.
 */
package com.misavik.getitdone.Dialogs;

import android.widget.RadioGroup;

import java.util.concurrent.atomic.AtomicInteger;

public final class CustomDatePickerDialogRepeatMethodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final CustomDatePickerDialog dialog;
    /**
     * Held by reference, so any object that holds the same AtomicInteger sees what the handler
     * writes to it.
     */
    private final AtomicInteger counter;

    public CustomDatePickerDialogRepeatMethodCheckedListener(CustomDatePickerDialog dialog, AtomicInteger integer) {
        this.dialog = dialog;
        this.counter = integer;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.dialog._lambda$null$5$CustomDatePickerDialog(this.counter,radioGroup,i);
    }
}
