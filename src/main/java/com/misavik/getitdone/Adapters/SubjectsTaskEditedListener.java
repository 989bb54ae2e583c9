/*
 * Adapts TasksAdapter's OnTaskEdited callback to SubjectsAdapter by forwarding each edited task
 * together with the subject row holder captured at construction.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Database.Entities.Task;

public final class SubjectsTaskEditedListener implements TasksAdapter.OnTaskEdited {
   private final SubjectsAdapter adapter;
   private final SubjectsAdapter.SubjectViewHolder holder;

   public SubjectsTaskEditedListener(SubjectsAdapter adapter, SubjectsAdapter.SubjectViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void getEditedTask(Task task) {
      this.adapter._lambda$onBindViewHolder$0$SubjectsAdapter(this.holder, task);
   }
}
