/*
 * Click listener that fixes a Fragment1 and a ViewPager2 when built; onClick forwards the pager
 * and the clicked view to _lambda$onCreateView$2$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class _$$Lambda$Fragment1$rp_IPmLx5AdJpLH_IBgYWcSxQno implements View.OnClickListener {
    private final Fragment1 f$0;
    private final ViewPager2 f$1;

    public _$$Lambda$Fragment1$rp_IPmLx5AdJpLH_IBgYWcSxQno(Fragment1 fragment, ViewPager2 pager) {
        this.f$0 = fragment;
        this.f$1 = pager;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$2$Fragment1(this.f$1, view);
    }
}
