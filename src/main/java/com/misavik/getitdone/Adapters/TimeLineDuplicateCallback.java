/*
 * Implements DuplicateEventDialog's duplicate callback by passing the list it receives straight to
 * TimeLineAdapter's handler, keeping only the adapter reference.
 */
package com.misavik.getitdone.Adapters;

import com.misavik.getitdone.Dialogs.DuplicateEventDialog;

import java.util.List;

public final class TimeLineDuplicateCallback implements DuplicateEventDialog.OnDuplicateCallback {
   private final TimeLineAdapter adapter;

   public TimeLineDuplicateCallback(TimeLineAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onDuplicate(List list) {
      this.adapter._lambda$showDuplicateEventDialog$2$TimeLineAdapter(list);
   }
}
