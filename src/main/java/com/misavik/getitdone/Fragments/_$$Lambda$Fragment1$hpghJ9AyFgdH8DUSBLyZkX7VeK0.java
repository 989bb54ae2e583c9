/*
 * Runnable that fixes a Fragment1 and one Day when built; run() passes that Day to
 * _lambda$queryDayList$10$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Day;

public final class _$$Lambda$Fragment1$hpghJ9AyFgdH8DUSBLyZkX7VeK0 implements Runnable {
    private final Fragment1 f$0;
    private final Day f$1;

    public _$$Lambda$Fragment1$hpghJ9AyFgdH8DUSBLyZkX7VeK0(Fragment1 fragment, Day day) {
        this.f$0 = fragment;
        this.f$1 = day;
    }

    @Override
    public final void run() {
        this.f$0._lambda$queryDayList$10$Fragment1(this.f$1);
    }
}
