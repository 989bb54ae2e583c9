/*
 * Runnable holding a Fragment2; each run() call invokes its _lambda$OnAddSubject$4$Fragment2
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment2$y4_R__KQt_CoJPdacLJ6pEq6Fp0 implements Runnable {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$y4_R__KQt_CoJPdacLJ6pEq6Fp0(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$OnAddSubject$4$Fragment2();
    }
}
