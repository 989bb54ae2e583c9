/*
 * Observer for a Fragment2: each onChanged value is cast to List and passed to
 * _lambda$onActivityCreated$1$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import androidx.lifecycle.Observer;

import java.util.List;

public final class _$$Lambda$Fragment2$_llgBOYS_mcrkoNI40ExvkHjHPM implements Observer {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$_llgBOYS_mcrkoNI40ExvkHjHPM(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value that is not a List throws ClassCastException here.
        this.f$0._lambda$onActivityCreated$1$Fragment2((List) value);
    }
}
