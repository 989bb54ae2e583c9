/*
 * Runnable that fixes a Fragment1 and one Event when built; run() passes that Event to
 * _lambda$unLinkTasks$22$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Event;

public final class _$$Lambda$Fragment1$UmBlBf__vTMgxhBfmJRuXxkLCE4 implements Runnable {
    private final Fragment1 f$0;
    private final Event f$1;

    public _$$Lambda$Fragment1$UmBlBf__vTMgxhBfmJRuXxkLCE4(Fragment1 fragment, Event event) {
        this.f$0 = fragment;
        this.f$1 = event;
    }

    @Override
    public final void run() {
        this.f$0._lambda$unLinkTasks$22$Fragment1(this.f$1);
    }
}
