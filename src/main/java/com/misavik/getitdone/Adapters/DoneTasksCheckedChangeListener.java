/*
 * Checked-change listener that forwards each toggle of a CompoundButton to DoneTasksAdapter, along
 * with the button, the new state and the DoneTasksViewHolder captured at construction.
 */
package com.misavik.getitdone.Adapters;

import android.widget.CompoundButton;

public final class DoneTasksCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   private final DoneTasksAdapter adapter;
   /**
    * Gives the handler the row's holder, because the framework passes only the button and its
    * state.
    */
   private final DoneTasksAdapter.DoneTasksViewHolder holder;

   public DoneTasksCheckedChangeListener(DoneTasksAdapter adapter, DoneTasksAdapter.DoneTasksViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.adapter._lambda$onBindViewHolder$0$DoneTasksAdapter(this.holder, button, checked);
   }
}
