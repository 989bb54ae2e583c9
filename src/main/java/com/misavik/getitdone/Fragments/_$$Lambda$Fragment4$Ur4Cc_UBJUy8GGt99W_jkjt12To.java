/*
 * Lets a Fragment4 act as a SwipeRefreshLayout refresh listener: each onRefresh() call is
 * forwarded to _lambda$null$0$Fragment4.
 */
package com.misavik.getitdone.Fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class _$$Lambda$Fragment4$Ur4Cc_UBJUy8GGt99W_jkjt12To implements SwipeRefreshLayout.OnRefreshListener {
    private final Fragment4 f$0;

    public _$$Lambda$Fragment4$Ur4Cc_UBJUy8GGt99W_jkjt12To(Fragment4 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onRefresh() {
        this.f$0._lambda$null$0$Fragment4();
    }
}
