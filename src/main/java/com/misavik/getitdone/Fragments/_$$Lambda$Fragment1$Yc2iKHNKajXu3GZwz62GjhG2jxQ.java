/*
 * Click listener bound to one Fragment1 and one Event; onClick forwards that Event and the clicked
 * view to _lambda$RemoveEvent$9$Fragment1, so each Event needs its own listener object.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import com.misavik.getitdone.Database.Entities.Event;

public final class _$$Lambda$Fragment1$Yc2iKHNKajXu3GZwz62GjhG2jxQ implements View.OnClickListener {
    private final Fragment1 f$0;
    private final Event f$1;

    public _$$Lambda$Fragment1$Yc2iKHNKajXu3GZwz62GjhG2jxQ(Fragment1 fragment, Event event) {
        this.f$0 = fragment;
        this.f$1 = event;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$RemoveEvent$9$Fragment1(this.f$1, view);
    }
}
