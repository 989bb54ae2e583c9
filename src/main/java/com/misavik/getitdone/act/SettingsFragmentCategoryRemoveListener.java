/*
 * Forwards each category removal reported by CategoryAdapter to the settings fragment's
 * _lambda$onCreatePreferences$5$SettingsActivity$SettingsFragment, passing the Category unchanged.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Adapters.CategoryAdapter;
import com.misavik.getitdone.Database.Entities.Category;

public final class SettingsFragmentCategoryRemoveListener implements CategoryAdapter.OnCategoryRemoveListener {
    private final SettingsActivity.SettingsFragment arg$1;

    public SettingsFragmentCategoryRemoveListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    @Override // com.misavik.getitdone.Adapters.CategoryAdapter.OnCategoryRemoveListener
    public void onRemove(Category category) {
        // Nothing here checks the Category for null, so whatever the adapter reports goes straight
        // to the fragment.
        this.arg$1._lambda$onCreatePreferences$5$SettingsActivity$SettingsFragment(category);
    }
}
