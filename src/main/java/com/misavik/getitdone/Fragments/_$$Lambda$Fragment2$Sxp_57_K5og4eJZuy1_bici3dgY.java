/*
 * Runnable holding a Fragment2; each run() call invokes its _lambda$getIntro$12$Fragment2 method
 * with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment2$Sxp_57_K5og4eJZuy1_bici3dgY implements Runnable {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$Sxp_57_K5og4eJZuy1_bici3dgY(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$getIntro$12$Fragment2();
    }
}
