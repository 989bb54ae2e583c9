/*
 * Runnable holding a Fragment1; each run() call invokes its _lambda$onEventAdded$25$Fragment1
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment1$rMbEvhgVlFEbF7Z_J2_IX5D3aYw implements Runnable {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$rMbEvhgVlFEbF7Z_J2_IX5D3aYw(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onEventAdded$25$Fragment1();
    }
}
