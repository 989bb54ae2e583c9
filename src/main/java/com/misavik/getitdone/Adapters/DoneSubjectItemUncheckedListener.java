/*
 * Adapts DoneTasksAdapter's unchecked callback to DoneSubjectAdapter by forwarding each unchecked
 * task and its position, together with the subject row holder captured at construction.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Database.Entities.Task;

public final class DoneSubjectItemUncheckedListener implements DoneTasksAdapter.OnItemUncheckedListener {
   private final DoneSubjectAdapter adapter;
   /**
    * Identifies which subject row the callback came from, because the callback itself carries only
    * the task and position.
    */
   private final DoneSubjectAdapter.SubjectViewHolder holder;

   public DoneSubjectItemUncheckedListener(DoneSubjectAdapter adapter, DoneSubjectAdapter.SubjectViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void OnItemUnchecked(Task task, int pos) {
      this.adapter._lambda$onBindViewHolder$0$DoneSubjectAdapter(this.holder, task, pos);
   }
}
