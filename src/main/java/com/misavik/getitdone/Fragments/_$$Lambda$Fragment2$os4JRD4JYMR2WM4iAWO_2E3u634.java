/*
 * Runnable holding a Fragment2; each run() call invokes its _lambda$onTaskDeleted$8$Fragment2
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment2$os4JRD4JYMR2WM4iAWO_2E3u634 implements Runnable {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$os4JRD4JYMR2WM4iAWO_2E3u634(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onTaskDeleted$8$Fragment2();
    }
}
