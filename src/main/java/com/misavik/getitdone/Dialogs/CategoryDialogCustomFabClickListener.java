package com.misavik.getitdone.Dialogs;

import android.view.View;
import android.widget.GridView;

import androidx.gridlayout.widget.GridLayout;

/**
 * Click listener that captures a CategoryDialog, a GridLayout and a GridView at construction and
 * passes both grids, then the clicked view, to onCustomFabClicked.
 */
public final class CategoryDialogCustomFabClickListener implements View.OnClickListener {
    private final CategoryDialog dialog;
    /**
     * Both grids are held by reference, so the dialog receives the live widgets rather than copies
     * of their state.
     */
    private final GridLayout gridLayout;
    private final GridView gridView;

    public CategoryDialogCustomFabClickListener(CategoryDialog dialog, GridLayout gridLayout, GridView gridView) {
        this.dialog = dialog;
        this.gridLayout = gridLayout;
        this.gridView = gridView;
    }

    @Override public final void onClick(View view) {
        this.dialog.onCustomFabClicked(this.gridLayout,this.gridView,view);
    }
}
