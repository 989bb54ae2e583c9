/*
 * Click listener that captures a SubjectsAdapter, one row holder and the Subject bound to that
 * row, and on each click passes all three plus the clicked view to the adapter's handler.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

import com.misavik.getitdone.Database.Entities.Subject;

public final class SubjectsItemClickListener implements View.OnClickListener {
   private final SubjectsAdapter adapter;
   private final SubjectsAdapter.SubjectViewHolder holder;
   /**
    * Kept alongside the holder so the handler receives the subject that was given when the
    * listener was created.
    */
   private final Subject subject;

   public SubjectsItemClickListener(SubjectsAdapter adapter, SubjectsAdapter.SubjectViewHolder holder, Subject subject) {
      this.adapter = adapter;
      this.holder = holder;
      this.subject = subject;
   }

   @Override
   public final void onClick(View view) {
      this.adapter._lambda$onBindViewHolder$1$SubjectsAdapter(this.holder, this.subject, view);
   }
}
