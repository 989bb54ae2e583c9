/*
 * Click listener that fixes a Fragment1, a ViewPager2 and a WeekPagerAdapter when it is built;
 * onClick forwards all three, in that order, plus the clicked view to
 * _lambda$onCreateView$4$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.misavik.getitdone.WeekPagerAdapter;

public final class _$$Lambda$Fragment1$Jugf7QLowpsxUfWSwe_Gdq_X9P8 implements View.OnClickListener {
    private final Fragment1 f$0;
    private final ViewPager2 f$1;
    private final WeekPagerAdapter f$2;

    /**
     * The handler receives exactly these pager and adapter objects on every click, not ones looked
     * up at click time.
     */
    public _$$Lambda$Fragment1$Jugf7QLowpsxUfWSwe_Gdq_X9P8(Fragment1 fragment, ViewPager2 pager,
            WeekPagerAdapter adapter) {
        this.f$0 = fragment;
        this.f$1 = pager;
        this.f$2 = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onCreateView$4$Fragment1(this.f$1, this.f$2, view);
    }
}
