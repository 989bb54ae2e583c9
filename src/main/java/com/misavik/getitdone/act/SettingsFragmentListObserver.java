/*
 * Passes each value this observer receives on to the settings fragment's
 * _lambda$onActivityCreated$0$SettingsActivity$SettingsFragment as a List.
 */
package com.misavik.getitdone.act;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SettingsFragmentListObserver implements Observer {
    private final SettingsActivity.SettingsFragment arg$1;

    public SettingsFragmentListObserver(SettingsActivity.SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // A value that is not a List fails the cast with ClassCastException, while null passes
        // through.
        this.arg$1._lambda$onActivityCreated$0$SettingsActivity$SettingsFragment((List) obj);
    }
}
