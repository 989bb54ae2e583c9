/*
 * Runnable that captures a Fragment1, a Day and a boolean when built; run() passes the Day and the
 * boolean, unchanged, to _lambda$loadAppEvents$13$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Day;

public final class _$$Lambda$Fragment1$N0quA6041m5LEBxp8KXtqu5gqKs implements Runnable {
    private final Fragment1 f$0;
    private final Day f$1;
    private final boolean f$2;

    public _$$Lambda$Fragment1$N0quA6041m5LEBxp8KXtqu5gqKs(Fragment1 fragment, Day day, boolean flag) {
        this.f$0 = fragment;
        this.f$1 = day;
        this.f$2 = flag;
    }

    @Override
    public final void run() {
        this.f$0._lambda$loadAppEvents$13$Fragment1(this.f$1, this.f$2);
    }
}
