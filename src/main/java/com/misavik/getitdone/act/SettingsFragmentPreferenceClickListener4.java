/*
 * Forwards preference clicks to the settings fragment's
 * _lambda$onCreatePreferences$4$SettingsActivity$SettingsFragment and returns whatever it decides.
 */
package com.misavik.getitdone.act;

import androidx.preference.Preference;

public final class SettingsFragmentPreferenceClickListener4 implements Preference.OnPreferenceClickListener {
    private final SettingsActivity.SettingsFragment arg$1;

    public SettingsFragmentPreferenceClickListener4(SettingsActivity.SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The value is passed through untouched; under Preference.OnPreferenceClickListener, true
        // marks the click as handled.
        return this.arg$1._lambda$onCreatePreferences$4$SettingsActivity$SettingsFragment(preference);
    }
}
