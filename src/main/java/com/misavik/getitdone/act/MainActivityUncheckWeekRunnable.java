package com.misavik.getitdone.act;

/**
 * Defers a no-argument call to _lambda$null$6$MainActivity and holds MainActivity strongly.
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
