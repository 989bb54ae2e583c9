package com.misavik.getitdone.act;

public final class MainActivityApplyPlannerChangesRunnable implements Runnable {
    private final MainActivity arg$1;

    public MainActivityApplyPlannerChangesRunnable(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The target method is static, so the activity must be passed explicitly as arg$1.
        MainActivity.applyPlannerChangesOnClose(this.arg$1);
    }
}
