/*
 * Runnable holding a Fragment4; each run() call invokes its _lambda$onCreateView$2$Fragment4
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment4$0FfY0xbhl3cHPy0tJKVVcsrOTSw implements Runnable {
    private final Fragment4 f$0;

    public _$$Lambda$Fragment4$0FfY0xbhl3cHPy0tJKVVcsrOTSw(Fragment4 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onCreateView$2$Fragment4();
    }
}
