/*
 * Click callback that passes the AlertDialog given in the constructor and the clicked view to
 * App._lambda$showWhatsNew$6.
 */
package com.misavik.getitdone;

import android.app.AlertDialog;
import android.view.View;

public final class WhatsNewDialogClickListener implements View.OnClickListener {
   private final AlertDialog dialog;

   public WhatsNewDialogClickListener(AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      App._lambda$showWhatsNew$6(this.dialog, view);
   }
}
