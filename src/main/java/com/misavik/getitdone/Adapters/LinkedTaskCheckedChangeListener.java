/*
 * Checked-change listener that ties one Task to a compound button and reports each toggle to
 * LinkedTaskAdapter.onCheckedChange, with that task, the button and the new state.
 */
package com.misavik.getitdone.Adapters;

import android.widget.CompoundButton;

import com.misavik.getitdone.Database.Entities.Task;

public final class LinkedTaskCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   private final LinkedTaskAdapter adapter;
   /**
    * Fixed per listener, so each bound task needs its own listener instance.
    */
   private final Task task;

   public LinkedTaskCheckedChangeListener(LinkedTaskAdapter adapter, Task task) {
      this.adapter = adapter;
      this.task = task;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.adapter.onCheckedChange(this.task, button, checked);
   }
}
