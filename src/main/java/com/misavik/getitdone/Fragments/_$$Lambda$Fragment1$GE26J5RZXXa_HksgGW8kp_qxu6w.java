/*
 * Comparator with no state, shared through INSTANCE; compare casts both arguments to Event and
 * returns whatever Fragment1._lambda$null$11 returns.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.Database.Entities.Event;

import java.util.Comparator;

public final class _$$Lambda$Fragment1$GE26J5RZXXa_HksgGW8kp_qxu6w implements Comparator {
    public static final _$$Lambda$Fragment1$GE26J5RZXXa_HksgGW8kp_qxu6w INSTANCE = new _$$Lambda$Fragment1$GE26J5RZXXa_HksgGW8kp_qxu6w();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private _$$Lambda$Fragment1$GE26J5RZXXa_HksgGW8kp_qxu6w() {
    }

    @Override
    public final int compare(Object first, Object second) {
        return Fragment1._lambda$null$11((Event) first, (Event) second);
    }
}
