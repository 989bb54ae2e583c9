/*
 * Runnable that fixes a Fragment4 and a TextView; run() passes that TextView to
 * _lambda$showWeeklyProgress$6$Fragment4.
 */
package com.misavik.getitdone.Fragments;

import android.widget.TextView;

public final class _$$Lambda$Fragment4$Vr86cJ4Qt6DRDkzApGHHhCAOp_A implements Runnable {
    private final Fragment4 f$0;
    private final TextView f$1;

    public _$$Lambda$Fragment4$Vr86cJ4Qt6DRDkzApGHHhCAOp_A(Fragment4 fragment, TextView view) {
        this.f$0 = fragment;
        this.f$1 = view;
    }

    @Override
    public final void run() {
        this.f$0._lambda$showWeeklyProgress$6$Fragment4(this.f$1);
    }
}
