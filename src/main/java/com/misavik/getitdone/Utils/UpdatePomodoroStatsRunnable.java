package com.misavik.getitdone.Utils;

import android.content.Context;

/**
 * Carries a context and a value into SPUtils.writePomodoroStats so the call can run on another
 * thread.
 */
public final class UpdatePomodoroStatsRunnable implements Runnable {
    private final Context context;
    private final String value;

    public UpdatePomodoroStatsRunnable(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public final void run() {
        SPUtils.writePomodoroStats(this.context, this.value);
    }
}
