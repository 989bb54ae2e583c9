/*
 * Shows a captured AlertDialog each time the settings fragment's category preference click
 * callback fires.
 */
package com.misavik.getitdone.act;

import android.app.AlertDialog;

public final class SettingsFragmentCategoryPrefClickListener implements SettingsActivity.SettingsFragment.OnCategoryPrefClickListener {
    private final AlertDialog dialog;

    public SettingsFragmentCategoryPrefClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // com.misavik.getitdone.act.SettingsActivity.SettingsFragment.OnCategoryPrefClickListener
    public void onClick() {
        // The same dialog instance is shown on every click; no new dialog is built here.
        this.dialog.show();
    }
}
