/*
 * Runnable that fixes a Fragment1 and one Event when built; run() passes that Event to
 * _lambda$onEventAdded$24$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Event;

public final class _$$Lambda$Fragment1$Wq6srJlStgWR9pQYkVH_9V5_8bM implements Runnable {
    private final Fragment1 f$0;
    private final Event f$1;

    public _$$Lambda$Fragment1$Wq6srJlStgWR9pQYkVH_9V5_8bM(Fragment1 fragment, Event event) {
        this.f$0 = fragment;
        this.f$1 = event;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onEventAdded$24$Fragment1(this.f$1);
    }
}
