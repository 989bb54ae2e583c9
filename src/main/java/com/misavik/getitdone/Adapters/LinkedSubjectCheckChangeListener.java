/*
 * Implements LinkedTaskAdapter's callback by forwarding each task check change straight to
 * LinkedSubjectAdapter.onTaskCheckChange, keeping no state beyond the target adapter.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Database.Entities.Task;

public final class LinkedSubjectCheckChangeListener implements LinkedTaskAdapter.LinkedTaskCallback {
   private final LinkedSubjectAdapter adapter;

   public LinkedSubjectCheckChangeListener(LinkedSubjectAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onCheckChange(Task task, boolean checked) {
      this.adapter.onTaskCheckChange(task, checked);
   }
}
