package com.misavik.getitdone.act;

/**
 * Defers a call to uncheckWeekAndRefresh and holds MainActivity strongly.
 */
public final class MainActivityUncheckWeekRunnable implements Runnable {
    private final MainActivity activity;

    public MainActivityUncheckWeekRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.uncheckWeekAndRefresh();
    }
}
