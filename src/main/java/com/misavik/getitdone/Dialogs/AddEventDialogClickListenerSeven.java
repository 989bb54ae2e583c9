/*
 * Click listener that holds one AddEventDialog and hands every clicked view to its
 * _lambda$onCreateView$7$AddEventDialog method, with no logic of its own.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class AddEventDialogClickListenerSeven implements View.OnClickListener {
    private final AddEventDialog dialog;

    public AddEventDialogClickListenerSeven(AddEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$7$AddEventDialog(view);
    }
}
