/*
 * Runnable that holds only a ColumnChartView and a ColumnChartData, with no Fragment4 instance,
 * and on run() passes both to the static Fragment4._lambda$null$9.
 */
package com.misavik.getitdone.Fragments;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

public final class _$$Lambda$Fragment4$dMPGH2csHXvklIuFG8IOLfVhitA implements Runnable {
    private final ColumnChartView f$0;
    private final ColumnChartData f$1;

    public _$$Lambda$Fragment4$dMPGH2csHXvklIuFG8IOLfVhitA(ColumnChartView view, ColumnChartData data) {
        this.f$0 = view;
        this.f$1 = data;
    }

    @Override
    public final void run() {
        Fragment4._lambda$null$9(this.f$0, this.f$1);
    }
}
