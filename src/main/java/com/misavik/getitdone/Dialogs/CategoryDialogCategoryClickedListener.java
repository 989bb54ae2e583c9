/*
 * Connects CustomCategoryAdapter's category-click callback to CategoryDialog: each clicked
 * Category is passed unchanged to the dialog's onCustomCategoryClicked, which decides how the
 * selection is handled.
 */
package com.misavik.getitdone.Dialogs;

import com.misavik.getitdone.Adapters.CustomCategoryAdapter;
import com.misavik.getitdone.Database.Entities.Category;

public final class CategoryDialogCategoryClickedListener implements CustomCategoryAdapter.OnCustomCategoryClickedListener {
    private final CategoryDialog dialog;

    public CategoryDialogCategoryClickedListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCategoryClicked(Category category) {
        this.dialog.onCustomCategoryClicked(category);
    }
}
