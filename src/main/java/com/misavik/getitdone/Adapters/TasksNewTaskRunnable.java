/*
 * Runnable that defers one call: when run, it passes the captured Task to TasksAdapter's
 * _lambda$handelNewTaskCase$2$TasksAdapter method on whatever thread runs it.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Database.Entities.Task;

public final class TasksNewTaskRunnable implements Runnable {
   private final TasksAdapter adapter;
   private final Task task;

   public TasksNewTaskRunnable(TasksAdapter adapter, Task task) {
      this.adapter = adapter;
      this.task = task;
   }

   @Override
   public final void run() {
      this.adapter._lambda$handelNewTaskCase$2$TasksAdapter(this.task);
   }
}
