package com.misavik.getitdone.act;

public final class MainActivityApplyPlannerChangesRunnable implements Runnable {
    private final MainActivity activity;

    public MainActivityApplyPlannerChangesRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The target method is static, so the activity is passed to it explicitly.
        MainActivity.applyPlannerChangesOnClose(this.activity);
    }
}
