/*
 * Click listener for a Fragment3 that forwards the clicked view to
 * _lambda$onCreateView$1$Fragment3.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

public final class _$$Lambda$Fragment3$_uYD3LTwGzWSG8ePyVPoThDbXrc implements View.OnClickListener {
    private final Fragment3 f$0;

    public _$$Lambda$Fragment3$_uYD3LTwGzWSG8ePyVPoThDbXrc(Fragment3 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$1$Fragment3(view);
    }
}
