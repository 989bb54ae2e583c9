/*
 * Lets a Fragment1 act as a SwipeRefreshLayout refresh listener: each onRefresh() call is
 * forwarded to _lambda$onCreateView$8$Fragment1 on the fragment given to the constructor.
 */
package com.misavik.getitdone.Fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class _$$Lambda$Fragment1$7Afu58v5vSh5WVNkOZzGHy5N0Ec implements SwipeRefreshLayout.OnRefreshListener {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$7Afu58v5vSh5WVNkOZzGHy5N0Ec(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onRefresh() {
        this.f$0._lambda$onCreateView$8$Fragment1();
    }
}
