/*
 * Dialog button callback that passes the Context and SharedPreferences given in the constructor,
 * plus the dialog and the pressed button, to App._lambda$showRateAppDialog$1.
 */
package com.misavik.getitdone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateAppContextClickListener implements DialogInterface.OnClickListener {
   private final Context context;
   private final SharedPreferences sharedPrefs;

   public RateAppContextClickListener(Context context, SharedPreferences sharedPrefs) {
      this.context = context;
      this.sharedPrefs = sharedPrefs;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      App._lambda$showRateAppDialog$1(this.context, this.sharedPrefs, dialog, which);
   }
}
