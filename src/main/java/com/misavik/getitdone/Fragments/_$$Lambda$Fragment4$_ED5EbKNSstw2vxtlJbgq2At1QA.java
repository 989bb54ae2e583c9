/*
 * Runnable that fixes a Fragment4 and a View; run() passes that View to
 * _lambda$showYearStatistics$4$Fragment4.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

public final class _$$Lambda$Fragment4$_ED5EbKNSstw2vxtlJbgq2At1QA implements Runnable {
    private final Fragment4 f$0;
    private final View f$1;

    public _$$Lambda$Fragment4$_ED5EbKNSstw2vxtlJbgq2At1QA(Fragment4 fragment, View view) {
        this.f$0 = fragment;
        this.f$1 = view;
    }

    @Override
    public final void run() {
        this.f$0._lambda$showYearStatistics$4$Fragment4(this.f$1);
    }
}
