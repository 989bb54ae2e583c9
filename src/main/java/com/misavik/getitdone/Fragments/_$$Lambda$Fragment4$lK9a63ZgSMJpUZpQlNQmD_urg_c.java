/*
 * Runnable holding a Fragment4; each run() call invokes its _lambda$null$1$Fragment4 method with
 * no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment4$lK9a63ZgSMJpUZpQlNQmD_urg_c implements Runnable {
    private final Fragment4 f$0;

    public _$$Lambda$Fragment4$lK9a63ZgSMJpUZpQlNQmD_urg_c(Fragment4 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$null$1$Fragment4();
    }
}
