package com.misavik.getitdone.Utils;

import android.content.Context;

/**
 * Carries a context and a pomodoro kind into SPUtils.writePomodoroStats so the call can run on
 * another thread.
 */
public final class UpdatePomodoroStatsRunnable implements Runnable {
    private final Context context;
    private final String kind;

    public UpdatePomodoroStatsRunnable(Context context, String kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SPUtils.writePomodoroStats(this.context, this.kind);
    }
}
