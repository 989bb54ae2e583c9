package com.misavik.getitdone.act;

import android.content.DialogInterface;

public final class MainActivityClearWeekConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity arg$1;

    public MainActivityClearWeekConfirmListener(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    /**
     * Passes the dialog and button index i unchanged. The meaning of each index lives in the
     * activity's handler.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1.confirmClearWeek(dialogInterface, i);
    }
}
