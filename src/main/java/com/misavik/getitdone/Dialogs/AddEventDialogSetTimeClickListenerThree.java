/*
 * Click listener that carries a TimePickerDialog.OnTimeSetListener for AddEventDialog and gives
 * that stored listener, together with the clicked view, to _lambda$onCreateView$3$AddEventDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.view.View;

public final class AddEventDialogSetTimeClickListenerThree implements View.OnClickListener {
    private final AddEventDialog dialog;
    /**
     * Set once in the constructor, so the same listener object goes with every click on this view.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener;

    public AddEventDialogSetTimeClickListenerThree(AddEventDialog dialog, TimePickerDialog.OnTimeSetListener listener) {
        this.dialog = dialog;
        this.timeSetListener = listener;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$3$AddEventDialog(this.timeSetListener,view);
    }
}
