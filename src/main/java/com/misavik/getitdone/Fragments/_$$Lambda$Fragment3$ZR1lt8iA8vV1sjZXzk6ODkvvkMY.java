/*
 * Click listener for a Fragment3 that forwards the clicked view to
 * _lambda$onCreateView$0$Fragment3.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

public final class _$$Lambda$Fragment3$ZR1lt8iA8vV1sjZXzk6ODkvvkMY implements View.OnClickListener {
    private final Fragment3 f$0;

    public _$$Lambda$Fragment3$ZR1lt8iA8vV1sjZXzk6ODkvvkMY(Fragment3 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$0$Fragment3(view);
    }
}
