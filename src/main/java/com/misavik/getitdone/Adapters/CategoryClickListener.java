/*
 * Click listener bound to one Category that, on each click, hands that category and the clicked
 * view to CategoryAdapter's handler.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

import com.misavik.getitdone.Database.Entities.Category;

public final class CategoryClickListener implements View.OnClickListener {
   private final CategoryAdapter adapter;
   /**
    * Fixed when the listener is built, so every click reports this category.
    */
   private final Category category;

   public CategoryClickListener(CategoryAdapter adapter, Category category) {
      this.adapter = adapter;
      this.category = category;
   }

   @Override
   public final void onClick(View view) {
      this.adapter._lambda$onBindViewHolder$0$CategoryAdapter(this.category, view);
   }
}
