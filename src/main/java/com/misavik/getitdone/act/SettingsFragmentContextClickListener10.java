/*
 * Handles a preference click by calling the static SettingsFragment._lambda$onCreatePreferences$10
 * with a stored Context and the clicked preference.
 */
package com.misavik.getitdone.act;

import android.content.Context;

import androidx.preference.Preference;

public final class SettingsFragmentContextClickListener10 implements Preference.OnPreferenceClickListener {
    private final Context arg$1;

    public SettingsFragmentContextClickListener10(Context context) {
        this.arg$1 = context;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The result is returned as it is; under Preference.OnPreferenceClickListener, true marks
        // the click as handled.
        return SettingsActivity.SettingsFragment._lambda$onCreatePreferences$10(this.arg$1, preference);
    }
}
