/*
 * Runnable holding a Fragment4; each run() call invokes its _lambda$refreshStatistics$11$Fragment4
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment4$oQ76p5e8N51pjxjCrGLs5eR4s6M implements Runnable {
    private final Fragment4 f$0;

    public _$$Lambda$Fragment4$oQ76p5e8N51pjxjCrGLs5eR4s6M(Fragment4 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$refreshStatistics$11$Fragment4();
    }
}
