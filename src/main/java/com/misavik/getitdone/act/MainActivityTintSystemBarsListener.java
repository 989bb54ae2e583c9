/*
 * Binds a start value and an end value to each ValueAnimator update, so that
 * MainActivity.onTintAnimationUpdate gets both along with the animator.
 */
package com.misavik.getitdone.act;

import android.animation.ValueAnimator;

public final class MainActivityTintSystemBarsListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainActivity activity;
    /**
     * from and to stay the same for the whole animation, and only the animator's state changes
     * between updates, so one listener serves one from-to pair.
     */
    private final int from;
    private final int to;

    public MainActivityTintSystemBarsListener(MainActivity mainActivity, int from, int to) {
        this.activity = mainActivity;
        this.from = from;
        this.to = to;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.onTintAnimationUpdate(this.from, this.to, valueAnimator);
    }
}
