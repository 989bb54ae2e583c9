/*
 * Checked-change listener that forwards each toggle to TasksAdapter's handler, with the button,
 * the new state and a captured TaskViewHolder.
 */
package com.misavik.getitdone.Adapters;

import android.widget.CompoundButton;

public final class TasksCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   private final TasksAdapter adapter;
   /**
    * Lets the handler find the toggled row, because the framework passes only the button and its
    * state.
    */
   private final TasksAdapter.TaskViewHolder holder;

   public TasksCheckedChangeListener(TasksAdapter adapter, TasksAdapter.TaskViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.adapter._lambda$onBindViewHolder$0$TasksAdapter(this.holder, button, checked);
   }
}
