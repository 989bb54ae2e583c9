/*
 * Click listener for a Fragment1 that forwards the clicked view to
 * _lambda$onCreateView$6$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

public final class _$$Lambda$Fragment1$_zCKw_o8x_JakAJRdY49a242SZw implements View.OnClickListener {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$_zCKw_o8x_JakAJRdY49a242SZw(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$6$Fragment1(view);
    }
}
