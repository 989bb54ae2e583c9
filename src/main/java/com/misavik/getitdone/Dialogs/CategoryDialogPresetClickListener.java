/*
 * Click listener that passes each clicked view to CategoryDialog.onPresetCategoryClicked, so the
 * view itself identifies which preset was tapped.
 */
package com.misavik.getitdone.Dialogs;

import android.view.View;

public final class CategoryDialogPresetClickListener implements View.OnClickListener {
    private final CategoryDialog dialog;

    public CategoryDialogPresetClickListener(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        this.dialog.onPresetCategoryClicked(view);
    }
}
