package com.misavik.getitdone.act;

/**
 * Defers a no-argument call to _lambda$null$4$MainActivity and holds MainActivity strongly.
 */
public final class MainActivityClearDayRunnable implements Runnable {
    private final MainActivity activity;

    public MainActivityClearDayRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.clearDayAndRefresh();
    }
}
