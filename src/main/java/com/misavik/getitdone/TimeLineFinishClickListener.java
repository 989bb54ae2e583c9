/*
 * Click callback that forwards the clicked view to _lambda$onFinishInflate$1$TimeLineView on the
 * TimeLineView it was built with.
 */
package com.misavik.getitdone;

import android.view.View;

public final class TimeLineFinishClickListener implements View.OnClickListener {
   private final TimeLineView timeLineView;

   public TimeLineFinishClickListener(TimeLineView timeLineView) {
      this.timeLineView = timeLineView;
   }

   @Override
   public final void onClick(View view) {
      this.timeLineView._lambda$onFinishInflate$1$TimeLineView(view);
   }
}
