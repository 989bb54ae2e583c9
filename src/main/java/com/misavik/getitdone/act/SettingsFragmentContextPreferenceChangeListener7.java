/*
 * Passes preference changes to the fragment instance's
 * _lambda$onCreatePreferences$7$SettingsActivity$SettingsFragment, with a Context captured at
 * construction placed before the preference and the new value.
 */
package com.misavik.getitdone.act;

import android.content.Context;

import androidx.preference.Preference;

public final class SettingsFragmentContextPreferenceChangeListener7 implements Preference.OnPreferenceChangeListener {
    /**
     * The target is an instance method, so the listener keeps the fragment as the receiver of the
     * call as well as the Context.
     */
    private final SettingsActivity.SettingsFragment arg$1;
    private final Context arg$2;

    public SettingsFragmentContextPreferenceChangeListener7(SettingsActivity.SettingsFragment settingsFragment, Context context) {
        this.arg$1 = settingsFragment;
        this.arg$2 = context;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // The boolean result decides, under the preference library's rules, whether the new value
        // is saved.
        return this.arg$1._lambda$onCreatePreferences$7$SettingsActivity$SettingsFragment(this.arg$2, preference, obj);
    }
}
