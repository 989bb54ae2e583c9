/*
 * Click callback that passes the Context given in the constructor and the clicked view to
 * App._lambda$showWhatsNew$5.
 */
package com.misavik.getitdone;

import android.content.Context;
import android.view.View;

public final class WhatsNewContextClickListener implements View.OnClickListener {
   private final Context context;

   public WhatsNewContextClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      App._lambda$showWhatsNew$5(this.context, view);
   }
}
