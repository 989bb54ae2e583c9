package com.misavik.getitdone.act;

/**
 * Defers a no-argument call to _lambda$null$2$MainActivity on whichever thread runs it.
 */
public final class MainActivityClearWeekRunnable implements Runnable {
    private final MainActivity activity;

    public MainActivityClearWeekRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.clearWeekAndRefresh();
    }
}
