package com.misavik.getitdone.act;

/**
 * Defers a no-argument call to _lambda$null$2$MainActivity on whichever thread runs it.
 */
public final class MainActivityClearWeekRunnable implements Runnable {
    private final MainActivity arg$1;

    public MainActivityClearWeekRunnable(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1.clearWeekAndRefresh();
    }
}
