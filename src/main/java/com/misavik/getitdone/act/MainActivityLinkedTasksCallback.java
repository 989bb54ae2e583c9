package com.misavik.getitdone.act;

import com.misavik.getitdone.Fragments.Fragment1;

/**
 * Lets Fragment1 report link changes through the interface. onLinkChanged carries no arguments.
 */
public final class MainActivityLinkedTasksCallback implements Fragment1.LinkedTasksCallback {
    private final MainActivity arg$1;

    public MainActivityLinkedTasksCallback(MainActivity mainActivity) {
        this.arg$1 = mainActivity;
    }

    @Override // com.misavik.getitdone.Fragments.Fragment1.LinkedTasksCallback
    public void onLinkChanged() {
        this.arg$1.notifyTasksChanged();
    }
}
