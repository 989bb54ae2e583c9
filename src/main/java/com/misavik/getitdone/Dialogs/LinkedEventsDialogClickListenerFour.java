/*
 * Click listener that passes each clicked view to _lambda$onCreateView$4$LinkedEventsDialog on the
 * LinkedEventsDialog it was built with, adding nothing.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class LinkedEventsDialogClickListenerFour implements View.OnClickListener {
    private final LinkedEventsDialog dialog;

    public LinkedEventsDialogClickListenerFour(LinkedEventsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog._lambda$onCreateView$4$LinkedEventsDialog(view);
    }
}
