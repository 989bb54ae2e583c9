/*
 * Runnable carrying a Fragment1 and a List; run() hands that same List object to
 * _lambda$updateUndoneEventsCount$17$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import java.util.List;

public final class _$$Lambda$Fragment1$OAQY_9E_NJeRbf47OlAVfCVyC2c implements Runnable {
    private final Fragment1 f$0;
    /**
     * The List is unparameterized, so its element type is not checked here.
     */
    private final List f$1;

    public _$$Lambda$Fragment1$OAQY_9E_NJeRbf47OlAVfCVyC2c(Fragment1 fragment, List list) {
        this.f$0 = fragment;
        this.f$1 = list;
    }

    @Override
    public final void run() {
        this.f$0._lambda$updateUndoneEventsCount$17$Fragment1(this.f$1);
    }
}
