/*
 * Runnable holding a Fragment4, a String array, a float array and a ColumnChartView; run()
 * forwards all three values, in that order, to _lambda$fillColumnChart$10$Fragment4.
 */
package com.misavik.getitdone.Fragments;

import lecho.lib.hellocharts.view.ColumnChartView;

public final class _$$Lambda$Fragment4$MlI_JoIF6OcR5eeEUAD6SGeYP5o implements Runnable {
    private final Fragment4 f$0;
    private final String[] f$1;
    private final float[] f$2;
    private final ColumnChartView f$3;

    public _$$Lambda$Fragment4$MlI_JoIF6OcR5eeEUAD6SGeYP5o(Fragment4 fragment, String[] labels, float[] values,
            ColumnChartView view) {
        // The arrays are kept by reference, so changes made to them before run() executes are seen
        // by the callee.
        this.f$0 = fragment;
        this.f$1 = labels;
        this.f$2 = values;
        this.f$3 = view;
    }

    @Override
    public final void run() {
        this.f$0._lambda$fillColumnChart$10$Fragment4(this.f$1, this.f$2, this.f$3);
    }
}
