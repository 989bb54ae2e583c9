/*
 * Runnable that holds only a View and a LineChartData, with no Fragment4 instance, and on run()
 * passes both to the static Fragment4._lambda$null$3.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import lecho.lib.hellocharts.model.LineChartData;

public final class _$$Lambda$Fragment4$sBotjwHgjQLUMOVngEegvOs8DVQ implements Runnable {
    private final View f$0;
    private final LineChartData f$1;

    public _$$Lambda$Fragment4$sBotjwHgjQLUMOVngEegvOs8DVQ(View view, LineChartData data) {
        this.f$0 = view;
        this.f$1 = data;
    }

    @Override
    public final void run() {
        Fragment4._lambda$null$3(this.f$0, this.f$1);
    }
}
