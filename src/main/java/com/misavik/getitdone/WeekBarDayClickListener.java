/*
 * Receives DayView's day-click callback and forwards the clicked day index to
 * _lambda$onFinishInflate$0$WeekBarView on the WeekBarView it was built with.
 */
package com.misavik.getitdone;

public final class WeekBarDayClickListener implements DayView.OnDayClickedListener {
   private final WeekBarView weekBarView;

   public WeekBarDayClickListener(WeekBarView weekBarView) {
      this.weekBarView = weekBarView;
   }

   @Override
   public final void OnClick(int dayIndex) {
      this.weekBarView._lambda$onFinishInflate$0$WeekBarView(dayIndex);
   }
}
