package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityClearDayConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity arg$1;

    public MainActivityClearDayConfirmListener(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    /**
     * The dialog and button index i are passed through untouched. The handler decides what each
     * index means.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.confirmClearDay(dialogInterface, i);
    }
}
