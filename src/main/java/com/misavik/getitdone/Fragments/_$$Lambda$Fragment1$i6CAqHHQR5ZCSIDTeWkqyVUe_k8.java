/*
 * Runnable holding a Fragment1; each run() call invokes its _lambda$null$7$Fragment1 method with
 * no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment1$i6CAqHHQR5ZCSIDTeWkqyVUe_k8 implements Runnable {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$i6CAqHHQR5ZCSIDTeWkqyVUe_k8(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$null$7$Fragment1();
    }
}
