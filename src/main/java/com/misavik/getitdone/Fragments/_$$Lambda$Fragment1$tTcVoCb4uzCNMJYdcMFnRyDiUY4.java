/*
 * Runnable pairing a Fragment1 with a second Runnable; run() does not execute that Runnable itself
 * but passes it to _lambda$cacheGEvents$14$Fragment1.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment1$tTcVoCb4uzCNMJYdcMFnRyDiUY4 implements Runnable {
    private final Fragment1 f$0;
    private final Runnable f$1;

    public _$$Lambda$Fragment1$tTcVoCb4uzCNMJYdcMFnRyDiUY4(Fragment1 fragment, Runnable runnable) {
        this.f$0 = fragment;
        this.f$1 = runnable;
    }

    @Override
    public final void run() {
        this.f$0._lambda$cacheGEvents$14$Fragment1(this.f$1);
    }
}
