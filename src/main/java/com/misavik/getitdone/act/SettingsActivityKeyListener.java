/*
 * Routes key events on a view to SettingsActivity's _lambda$onCreate$0$SettingsActivity and
 * returns its result.
 */
package com.misavik.getitdone.act;

import android.view.KeyEvent;
import android.view.View;

public final class SettingsActivityKeyListener implements View.OnKeyListener {
    private final SettingsActivity arg$1;

    public SettingsActivityKeyListener(SettingsActivity settingsActivity) {
        this.arg$1 = settingsActivity;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The boolean is returned unchanged; under View.OnKeyListener, true means the key event
        // was consumed.
        return this.arg$1._lambda$onCreate$0$SettingsActivity(view, i, keyEvent);
    }
}
