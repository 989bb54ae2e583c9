/*
 * Runnable carrying a Fragment1 and a List; run() hands that same List object to
 * _lambda$onDuplicate$23$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import java.util.List;

public final class _$$Lambda$Fragment1$n09iVaHSCEkyhgu34oCnXxodAHM implements Runnable {
    private final Fragment1 f$0;
    private final List f$1;

    public _$$Lambda$Fragment1$n09iVaHSCEkyhgu34oCnXxodAHM(Fragment1 fragment, List list) {
        this.f$0 = fragment;
        this.f$1 = list;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onDuplicate$23$Fragment1(this.f$1);
    }
}
