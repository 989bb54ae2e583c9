package com.misavik.getitdone.Utils;

import android.view.View;

import xyz.klinker.android.floating_tutorial.util.DensityConverter;

/**
 * This class can help to organize all the animations that
 * we may need to run in the app.
 */
public class AnimationHelper {
  /**
   * Reveals the given views one by one, starting from
   * the first view in the array. The first view starts after 300 ms,
   * each following view 75 ms after the previous one.
   *
   * @param views the views that you want to animate
   */
  public static void animateGroup(View... views) {
    // Example: three views start at 300, 375 and 450 ms.
    long startDelay = 300;
    for (View v : views) {
      quickViewReveal(v, startDelay);
      startDelay += 75;
    }
  }

  public static void quickViewReveal(
      View view,
      long startDelay
  ) {
    // The view starts 16 units to the left (the value converted by DensityConverter) and fully
    // transparent, then slides to 0 while fading in.
    view.setTranslationX(-1 * DensityConverter.INSTANCE.toDp(view.getContext(), 16));
    view.setAlpha(0f);
    // The view is made visible before animating so that hidden views show the reveal.
    view.setVisibility(View.VISIBLE);
    view.animate().translationX(0f)
        .alpha(1f)
        .setStartDelay(startDelay)
        .start();


  }
}
