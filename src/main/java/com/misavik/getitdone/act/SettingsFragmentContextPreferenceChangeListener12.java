/*
 * Hands preference changes to the static SettingsFragment._lambda$onCreatePreferences$12, passing
 * a stored Context, the preference and its proposed new value.
 */
package com.misavik.getitdone.act;

import android.content.Context;

import androidx.preference.Preference;

public final class SettingsFragmentContextPreferenceChangeListener12 implements Preference.OnPreferenceChangeListener {
    private final Context arg$1;

    public SettingsFragmentContextPreferenceChangeListener12(Context context) {
        this.arg$1 = context;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // The preference library saves the new value only when this returns true, and a false
        // result keeps the old value.
        return SettingsActivity.SettingsFragment._lambda$onCreatePreferences$12(this.arg$1, preference, obj);
    }
}
