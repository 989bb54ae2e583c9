/*
 * Click listener that passes every click on its view to OnboardingAdapter.onDismissButtonClick,
 * holding no state other than the adapter.
 */
package com.misavik.getitdone.Adapters;

import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {
   private final OnboardingAdapter adapter;

   public OnboardingClickListener(OnboardingAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      this.adapter.onDismissButtonClick(view);
   }
}
