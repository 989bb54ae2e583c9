/*
 * Dialog button callback that passes the SharedPreferences given in the constructor, plus the
 * dialog and the pressed button, to App._lambda$showRateAppDialog$2.
 */
package com.misavik.getitdone;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RateAppPrefsClickListener implements DialogInterface.OnClickListener {
   private final SharedPreferences sharedPrefs;

   public RateAppPrefsClickListener(SharedPreferences sharedPrefs) {
      this.sharedPrefs = sharedPrefs;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      App._lambda$showRateAppDialog$2(this.sharedPrefs, dialog, which);
   }
}
