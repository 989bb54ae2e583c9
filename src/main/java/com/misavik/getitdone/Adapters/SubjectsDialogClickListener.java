/*
 * Stateless dialog button listener that forwards the dialog and the pressed button code to a
 * static SubjectsAdapter method.
 */
package com.misavik.getitdone.Adapters;

import android.content.DialogInterface;

public final class SubjectsDialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Only one instance is shared, and the private constructor prevents any other; this works
    * because the listener has no fields.
    */
   public static final SubjectsDialogClickListener INSTANCE = new SubjectsDialogClickListener();

   private SubjectsDialogClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SubjectsAdapter._lambda$null$3(dialog, which);
   }
}
