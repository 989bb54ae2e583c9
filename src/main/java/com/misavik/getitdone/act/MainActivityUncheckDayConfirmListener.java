package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityUncheckDayConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MainActivityUncheckDayConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Relays the dialog and button index unchanged to the activity's confirmUncheckDay.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.confirmUncheckDay(dialogInterface, which);
    }
}
