/*
 * Adapts Fragment1's LinkedTasksCallback so that each onLinkChanged notification calls
 * MainActivity.notifyTasksChanged.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Fragments.Fragment1;

public final class MainActivityLinkedTasksCallback implements Fragment1.LinkedTasksCallback {
    private final MainActivity activity;

    public MainActivityLinkedTasksCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.misavik.getitdone.Fragments.Fragment1.LinkedTasksCallback
    public void onLinkChanged() {
        // The callback has no arguments, so nothing about the change is passed on to the activity.
        this.activity.notifyTasksChanged();
    }
}
