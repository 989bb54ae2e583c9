/*
 * LiveData Observer that casts each emitted value to a raw List and hands it to
 * CategoryDialog.onCategoriesChanged; a null value passes through the cast.
 */
package com.misavik.getitdone.Dialogs;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CategoryDialogObserver implements Observer {
    private final CategoryDialog dialog;

    public CategoryDialogObserver(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onChanged(Object categories) {
        this.dialog.onCategoriesChanged((List)categories);
    }
}
