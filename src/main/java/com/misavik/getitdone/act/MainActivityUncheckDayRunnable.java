package com.misavik.getitdone.act;

/**
 * Defers a no-argument call to _lambda$null$8$MainActivity and holds MainActivity strongly.
 */
public final class MainActivityUncheckDayRunnable implements Runnable {
    private final MainActivity arg$1;

    public MainActivityUncheckDayRunnable(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.arg$1.uncheckDayAndRefresh();
    }
}
