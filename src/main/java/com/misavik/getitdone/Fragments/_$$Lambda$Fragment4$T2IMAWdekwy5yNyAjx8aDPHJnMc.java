/*
 * Runnable holding a Fragment4, an int, a TextView and a second int; run() passes them in the same
 * order to _lambda$null$5$Fragment4.
 */
package com.misavik.getitdone.Fragments;

import android.widget.TextView;

public final class _$$Lambda$Fragment4$T2IMAWdekwy5yNyAjx8aDPHJnMc implements Runnable {
    private final Fragment4 f$0;
    private final int f$1;
    private final TextView f$2;
    private final int f$3;

    /**
     * The two ints sit on either side of the TextView, and that order has to match the callee's
     * parameters.
     */
    public _$$Lambda$Fragment4$T2IMAWdekwy5yNyAjx8aDPHJnMc(Fragment4 fragment, int first, TextView view, int second) {
        this.f$0 = fragment;
        this.f$1 = first;
        this.f$2 = view;
        this.f$3 = second;
    }

    @Override
    public final void run() {
        this.f$0._lambda$null$5$Fragment4(this.f$1, this.f$2, this.f$3);
    }
}
