package com.misavik.getitdone.act;

import android.animation.ValueAnimator;

/**
 * The two ints are fixed at construction. They are passed on every animation frame along with the
 * animator, which carries the current animated value.
 */
public final class MainActivityTintSystemBarsListener implements ValueAnimator.AnimatorUpdateListener {
    private final MainActivity arg$1;
    private final int arg$2;
    private final int arg$3;

    public MainActivityTintSystemBarsListener(MainActivity mainActivity, int i, int i2) {
        this.arg$1 = mainActivity;
        this.arg$2 = i;
        this.arg$3 = i2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.arg$1.onTintAnimationUpdate(this.arg$2, this.arg$3, valueAnimator);
    }
}
