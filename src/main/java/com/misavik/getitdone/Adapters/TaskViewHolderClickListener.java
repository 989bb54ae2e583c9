/*
 * Click listener created for a TasksAdapter row that forwards each click on its view to that
 * TaskViewHolder's own handler, holding nothing but the holder.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

public final class TaskViewHolderClickListener implements View.OnClickListener {
   private final TasksAdapter.TaskViewHolder holder;

   public TaskViewHolderClickListener(TasksAdapter.TaskViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      this.holder._lambda$new$0$TasksAdapter$TaskViewHolder(view);
   }
}
