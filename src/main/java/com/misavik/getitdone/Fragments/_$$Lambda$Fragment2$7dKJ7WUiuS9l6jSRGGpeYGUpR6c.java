/*
 * Runnable holding a Fragment2; each run() call invokes its _lambda$OnSubjectDeleted$6$Fragment2
 * method with no arguments.
 */
package com.misavik.getitdone.Fragments;

public final class _$$Lambda$Fragment2$7dKJ7WUiuS9l6jSRGGpeYGUpR6c implements Runnable {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$7dKJ7WUiuS9l6jSRGGpeYGUpR6c(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void run() {
        this.f$0._lambda$OnSubjectDeleted$6$Fragment2();
    }
}
