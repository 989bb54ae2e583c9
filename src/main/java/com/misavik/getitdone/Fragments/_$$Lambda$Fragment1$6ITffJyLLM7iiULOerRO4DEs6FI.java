/*
 * Wraps a Fragment1 as a Runnable whose run() calls that fragment's _lambda$null$12$Fragment1
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment1$6ITffJyLLM7iiULOerRO4DEs6FI implements Runnable {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$6ITffJyLLM7iiULOerRO4DEs6FI(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$null$12$Fragment1();
    }
}
