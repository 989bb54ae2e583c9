package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityClearDayConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MainActivityClearDayConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The dialog and button index are passed through untouched. The handler decides what each
     * index means.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.confirmClearDay(dialogInterface, which);
    }
}
