/*
 * Click listener that remembers a list position and forwards each click, with that position and
 * the clicked view, to CustomCategoryAdapter's handler.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

public final class CustomCategoryClickListener implements View.OnClickListener {
   private final CustomCategoryAdapter adapter;
   /**
    * Fixed at construction, so if the list shifts later, clicks still report this index.
    */
   private final int position;

   public CustomCategoryClickListener(CustomCategoryAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      this.adapter._lambda$getView$0$CustomCategoryAdapter(this.position, view);
   }
}
