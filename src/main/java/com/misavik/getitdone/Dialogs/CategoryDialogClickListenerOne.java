package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.GridView;

import androidx.gridlayout.widget.GridLayout;

/**
 * The GridLayout and GridView are bound at construction, so every click hands the same two views
 * to the dialog, plus the clicked one.
 */
public final class CategoryDialogClickListenerOne implements View.OnClickListener {
    private final CategoryDialog dialog;
    private final GridLayout gridLayout;
    private final GridView gridView;

    public CategoryDialogClickListenerOne(CategoryDialog dialog, GridLayout layout, GridView view) {
        this.dialog = dialog;
        this.gridLayout = layout;
        this.gridView = view;
    }

    @Override public final void onClick(View view) {
        this.dialog.onCustomFabClicked(this.gridLayout,this.gridView,view);
    }
}
