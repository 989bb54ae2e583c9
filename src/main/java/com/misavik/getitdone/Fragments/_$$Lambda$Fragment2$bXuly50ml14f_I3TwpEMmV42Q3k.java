/*
 * Runnable holding a Fragment2; each run() call invokes its _lambda$OnTaskEdited$11$Fragment2
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment2$bXuly50ml14f_I3TwpEMmV42Q3k implements Runnable {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$bXuly50ml14f_I3TwpEMmV42Q3k(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$OnTaskEdited$11$Fragment2();
    }
}
