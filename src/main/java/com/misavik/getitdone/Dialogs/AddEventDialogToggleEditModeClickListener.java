/*
 * Click listener that gives each clicked view to _lambda$toggleEditMode$8$AddEventDialog on the
 * AddEventDialog it was built with, adding no checks of its own.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddEventDialogToggleEditModeClickListener implements View.OnClickListener {
    private final AddEventDialog dialog;

    public AddEventDialogToggleEditModeClickListener(AddEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$toggleEditMode$8$AddEventDialog(view);
    }
}
