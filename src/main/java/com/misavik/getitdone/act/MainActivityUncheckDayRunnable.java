package com.misavik.getitdone.act;

/**
 * Defers a call to uncheckDayAndRefresh and holds MainActivity strongly.
 */
public final class MainActivityUncheckDayRunnable implements Runnable {
    private final MainActivity activity;

    public MainActivityUncheckDayRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.uncheckDayAndRefresh();
    }
}
