package com.misavik.getitdone.act;

/**
 * Defers a call to clearWeekAndRefresh on whichever thread runs it.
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
