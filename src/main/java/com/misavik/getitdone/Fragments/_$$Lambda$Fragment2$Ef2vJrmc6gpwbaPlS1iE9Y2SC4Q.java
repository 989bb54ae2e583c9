/*
 * Click listener for a Fragment2 that forwards the clicked view to
 * _lambda$onCreateView$3$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

public final class _$$Lambda$Fragment2$Ef2vJrmc6gpwbaPlS1iE9Y2SC4Q implements View.OnClickListener {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$Ef2vJrmc6gpwbaPlS1iE9Y2SC4Q(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$3$Fragment2(view);
    }
}
