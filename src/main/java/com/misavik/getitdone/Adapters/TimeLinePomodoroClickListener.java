/*
 * Adapts TimeLineView's pomodoro button callback to TimeLineAdapter by forwarding the boolean from
 * each click along with the EventViewHolder captured at construction.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.TimeLineView;

public final class TimeLinePomodoroClickListener implements TimeLineView.OnPomodoroButtonClickListener {
   private final TimeLineAdapter adapter;
   private final TimeLineAdapter.EventViewHolder holder;

   public TimeLinePomodoroClickListener(TimeLineAdapter adapter, TimeLineAdapter.EventViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public final void onClick(boolean b) {
      this.adapter._lambda$onBindViewHolder$1$TimeLineAdapter(this.holder, b);
   }
}
