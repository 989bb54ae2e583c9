/*
 * Dialog button listener that sends the dialog, the pressed button code and a captured
 * SubjectViewHolder to SubjectsAdapter, so the handler knows which subject row the dialog
 * concerns.
 */
package com.misavik.getitdone.Adapters;

import android.content.DialogInterface;

public final class SubjectsDeleteConfirmListener implements DialogInterface.OnClickListener {
   private final SubjectsAdapter adapter;
   private final SubjectsAdapter.SubjectViewHolder holder;

   public SubjectsDeleteConfirmListener(SubjectsAdapter adapter, SubjectsAdapter.SubjectViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   /**
    * The value of which is the DialogInterface button identifier and is passed through unchanged.
    */
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.adapter._lambda$null$2$SubjectsAdapter(this.holder, dialog, which);
   }
}
