package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityUncheckWeekConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MainActivityUncheckWeekConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The dialog and button index go unchanged to the activity, which interprets the index.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.confirmUncheckWeek(dialogInterface, which);
    }
}
