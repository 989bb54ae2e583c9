/*
 * Runnable holding a Fragment1; run() calls its _lambda$uncheckPrevWeekEvents$16$Fragment1 method
 * on whatever thread executes the runnable.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment1$ItP9oCyCRW7y5r_DfRNrFx4lNFM implements Runnable {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$ItP9oCyCRW7y5r_DfRNrFx4lNFM(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$uncheckPrevWeekEvents$16$Fragment1();
    }
}
