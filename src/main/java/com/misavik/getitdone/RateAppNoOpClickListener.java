/*
 * Stateless dialog button callback, shared through the single INSTANCE, that passes the dialog and
 * the pressed button to App._lambda$showRateAppDialog$3.
 */
package com.misavik.getitdone;

import android.content.DialogInterface;

public final class RateAppNoOpClickListener implements DialogInterface.OnClickListener {
   public static final RateAppNoOpClickListener INSTANCE = new RateAppNoOpClickListener();

   private RateAppNoOpClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      App._lambda$showRateAppDialog$3(dialog, which);
   }
}
