/*
 * Adapts the category-selected callback of CategoryDialog to AddEventDialog by passing the int,
 * String and boolean arguments unchanged to _lambda$null$4$AddEventDialog.
 */
package com.misavik.getitdone.Dialogs;

public final class AddEventDialogCategorySelectedListener implements CategoryDialog.OnCategorySelectedListener {
    private final AddEventDialog dialog;

    public AddEventDialogCategorySelectedListener(AddEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void OnCategorySelected(int i, String str, boolean b) {
        this.dialog._lambda$null$4$AddEventDialog(i,str,b);
    }
}
