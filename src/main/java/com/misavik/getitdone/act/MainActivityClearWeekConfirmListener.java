package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityClearWeekConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MainActivityClearWeekConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Passes the dialog and button index unchanged. The meaning of each index lives in the
     * activity's handler.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.confirmClearWeek(dialogInterface, which);
    }
}
