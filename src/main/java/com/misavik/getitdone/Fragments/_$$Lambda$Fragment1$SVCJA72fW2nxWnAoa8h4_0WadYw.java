/*
 * Implements WeekPagerAdapter.OnDaySelectedListener for a Fragment1, passing the three int
 * arguments of onDaySelected, in the same order, to _lambda$onCreateView$1$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.WeekPagerAdapter;

public final class _$$Lambda$Fragment1$SVCJA72fW2nxWnAoa8h4_0WadYw implements WeekPagerAdapter.OnDaySelectedListener {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$SVCJA72fW2nxWnAoa8h4_0WadYw(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onDaySelected(int first, int second, int third) {
        this.f$0._lambda$onCreateView$1$Fragment1(first, second, third);
    }
}
