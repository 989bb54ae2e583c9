/*
 * Lets the settings fragment decide preference changes by forwarding the preference and its new
 * value to _lambda$onCreatePreferences$8$SettingsActivity$SettingsFragment and returning its
 * answer.
 */
package com.misavik.getitdone.act;

import androidx.preference.Preference;

public final class SettingsFragmentPreferenceChangeListener8 implements Preference.OnPreferenceChangeListener {
    private final SettingsActivity.SettingsFragment arg$1;

    public SettingsFragmentPreferenceChangeListener8(SettingsActivity.SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // Under the preference library's rules, a false result keeps the preference's old value.
        return this.arg$1._lambda$onCreatePreferences$8$SettingsActivity$SettingsFragment(preference, obj);
    }
}
