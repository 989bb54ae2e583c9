/*
 * Click listener that carries a TimePickerDialog.OnTimeSetListener for AddEventDialog and gives
 * that stored listener, together with the clicked view, to _lambda$onCreateView$2$AddEventDialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.view.View;

public final class AddEventDialogSetTimeClickListenerTwo implements View.OnClickListener {
    private final AddEventDialog dialog;
    /**
     * Set once in the constructor, so every click passes the same listener object.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener;

    public AddEventDialogSetTimeClickListenerTwo(AddEventDialog dialog, TimePickerDialog.OnTimeSetListener listener) {
        this.dialog = dialog;
        this.timeSetListener = listener;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$2$AddEventDialog(this.timeSetListener,view);
    }
}
