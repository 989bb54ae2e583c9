package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityUncheckDayConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity arg$1;

    public MainActivityUncheckDayConfirmListener(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    /**
     * Relays the dialog and button index i unchanged to the activity's ninth navigation handler.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.confirmUncheckDay(dialogInterface, i);
    }
}
