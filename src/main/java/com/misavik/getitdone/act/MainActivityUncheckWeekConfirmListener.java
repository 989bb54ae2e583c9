package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityUncheckWeekConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity arg$1;

    public MainActivityUncheckWeekConfirmListener(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    /**
     * The dialog and button index i go unchanged to the activity, which interprets the index.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.confirmUncheckWeek(dialogInterface, i);
    }
}
