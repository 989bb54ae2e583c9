/*
 * Forwards preference clicks to the fragment's
 * _lambda$onCreatePreferences$6$SettingsActivity$SettingsFragment, together with an AlertDialog
 * fixed at construction, and returns the fragment's result.
 */
package com.misavik.getitdone.act;

import android.app.AlertDialog;

import androidx.preference.Preference;

public final class SettingsFragmentPreferenceClickListener6 implements Preference.OnPreferenceClickListener {
    private final SettingsActivity.SettingsFragment arg$1;
    /**
     * The same dialog instance is passed on every click.
     */
    private final AlertDialog arg$2;

    public SettingsFragmentPreferenceClickListener6(SettingsActivity.SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.arg$1 = settingsFragment;
        this.arg$2 = alertDialog;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The dialog goes first and the clicked preference second, and the boolean follows the
        // OnPreferenceClickListener rule that true means handled.
        return this.arg$1._lambda$onCreatePreferences$6$SettingsActivity$SettingsFragment(this.arg$2, preference);
    }
}
