/*
 * Adapts TimeLineView's check-change callback to TimeLineAdapter by forwarding each new checked
 * state with the event, its position and the EventViewHolder captured when the listener was built.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.TimeLineView;

public final class TimeLineCheckChangeListener implements TimeLineView.OnCheckChangeListener {
   private final TimeLineAdapter adapter;
   private final TimeLineAdapter.EventViewHolder holder;
   private final Event event;
   /**
    * Holds the position from construction time, so if items move before the row is rebound, the
    * handler still receives this same index.
    */
   private final int position;

   public TimeLineCheckChangeListener(TimeLineAdapter adapter, TimeLineAdapter.EventViewHolder holder, Event event, int position) {
      this.adapter = adapter;
      this.holder = holder;
      this.event = event;
      this.position = position;
   }

   @Override
   public final void onCheckChange(boolean checked) {
      this.adapter._lambda$onBindViewHolder$0$TimeLineAdapter(this.holder, this.event, this.position, checked);
   }
}
