/*
 * Hands a view click to SettingsActivity's _lambda$onCreate$1$SettingsActivity, along with an
 * IconDialog captured when the listener was built.
 */
package com.misavik.getitdone.act;

import android.view.View;

import com.maltaisn.icondialog.IconDialog;

public final class SettingsActivityIconDialogClickListener implements View.OnClickListener {
    private final SettingsActivity arg$1;
    private final IconDialog arg$2;

    public SettingsActivityIconDialogClickListener(SettingsActivity settingsActivity, IconDialog iconDialog) {
        this.arg$1 = settingsActivity;
        this.arg$2 = iconDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The dialog is passed first and the clicked view second, and the same IconDialog instance
        // is used on every click.
        this.arg$1._lambda$onCreate$1$SettingsActivity(this.arg$2, view);
    }
}
