package com.misavik.getitdone.act;

import android.view.View;

/**
 * Forwards clicks to restartApp and keeps a strong reference to MainActivity.
 */
public final class MainActivityRestartAppClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainActivityRestartAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.restartApp(view);
    }
}
