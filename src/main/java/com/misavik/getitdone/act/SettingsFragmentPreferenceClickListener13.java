/*
 * Forwards preference clicks to the settings fragment's
 * _lambda$onCreatePreferences$13$SettingsActivity$SettingsFragment and returns whatever it
 * decides.
 */
package com.misavik.getitdone.act;

import androidx.preference.Preference;

public final class SettingsFragmentPreferenceClickListener13 implements Preference.OnPreferenceClickListener {
    private final SettingsActivity.SettingsFragment arg$1;

    public SettingsFragmentPreferenceClickListener13(SettingsActivity.SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The value is passed through untouched; under Preference.OnPreferenceClickListener, true
        // marks the click as handled.
        return this.arg$1._lambda$onCreatePreferences$13$SettingsActivity$SettingsFragment(preference);
    }
}
