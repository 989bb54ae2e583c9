/*
 * Observer for a Fragment1: each onChanged value is cast to List and passed to
 * _lambda$onActivityCreated$0$Fragment1.
 */
package com.misavik.getitdone.Fragments;

import androidx.lifecycle.Observer;

import java.util.List;

public final class _$$Lambda$Fragment1$PHjeLruFz5TCh1n2PgoAFS5DBWg implements Observer {
    private final Fragment1 f$0;

    public _$$Lambda$Fragment1$PHjeLruFz5TCh1n2PgoAFS5DBWg(Fragment1 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value that is not a List throws ClassCastException here; null passes the cast.
        this.f$0._lambda$onActivityCreated$0$Fragment1((List) value);
    }
}
