package com.misavik.getitdone.Utils;

import android.content.Context;

/**
 * Carries a context and a WeeklyStatsState into SPUtils.writeGeneralStatistics so the call can run
 * on another thread.
 */
public final class UpdateGeneralStatisticsRunnable implements Runnable {
    private final Context context;
    private final SPUtils.WeeklyStatsState weeklyStatsState;

    public UpdateGeneralStatisticsRunnable(Context context, SPUtils.WeeklyStatsState weeklyStatsState) {
        this.context = context;
        this.weeklyStatsState = weeklyStatsState;
    }

    @Override
    public final void run() {
        SPUtils.writeGeneralStatistics(this.context, this.weeklyStatsState);
    }
}
