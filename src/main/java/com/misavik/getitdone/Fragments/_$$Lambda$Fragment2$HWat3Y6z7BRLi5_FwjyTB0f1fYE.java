/*
 * Observer for a Fragment2: each onChanged value is cast to List and passed to
 * _lambda$onActivityCreated$0$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import androidx.lifecycle.Observer;

import java.util.List;

public final class _$$Lambda$Fragment2$HWat3Y6z7BRLi5_FwjyTB0f1fYE implements Observer {
    private final Fragment2 f$0;

    public _$$Lambda$Fragment2$HWat3Y6z7BRLi5_FwjyTB0f1fYE(Fragment2 fragment) {
        this.f$0 = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value that is not a List throws ClassCastException here.
        this.f$0._lambda$onActivityCreated$0$Fragment2((List) value);
    }
}
