package com.misavik.getitdone.act;

/**
 * Defers a call to clearDayAndRefresh and holds MainActivity strongly.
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
