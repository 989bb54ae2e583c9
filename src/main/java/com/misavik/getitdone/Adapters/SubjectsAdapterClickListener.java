/*
 * Click listener that forwards each click to SubjectsAdapter's
 * _lambda$onBindViewHolder$4$SubjectsAdapter handler, with the clicked view and the
 * SubjectViewHolder captured at construction.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

public final class SubjectsAdapterClickListener implements View.OnClickListener {
   private final SubjectsAdapter adapter;
   /**
    * Tells the handler which row was clicked, because the framework supplies only the view.
    */
   private final SubjectsAdapter.SubjectViewHolder holder;

   public SubjectsAdapterClickListener(SubjectsAdapter adapter, SubjectsAdapter.SubjectViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      this.adapter._lambda$onBindViewHolder$4$SubjectsAdapter(this.holder, view);
   }
}
