/*
 * Forwards each frame of a ValueAnimator, with the start and end colors fixed in the constructor,
 * to DayView._lambda$tintDay$0$DayView on the view it was built for.
 */
package com.misavik.getitdone;

import android.animation.ValueAnimator;

public final class DayTintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   private final DayView view;
   private final int colorFrom;
   private final int colorTo;

   public DayTintUpdateListener(DayView view, int colorFrom, int colorTo) {
      this.view = view;
      this.colorFrom = colorFrom;
      this.colorTo = colorTo;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.view._lambda$tintDay$0$DayView(this.colorFrom, this.colorTo, animation);
   }
}
