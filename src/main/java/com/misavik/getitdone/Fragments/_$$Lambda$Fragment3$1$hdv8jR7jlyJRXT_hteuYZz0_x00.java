/*
 * Implements PomodoroService.OnActionClickedListener for a Fragment3$1 object, forwarding each
 * action string unchanged to its _lambda$onServiceConnected$0$Fragment3$1 method.
 */
package com.misavik.getitdone.Fragments;

import com.misavik.getitdone.services.PomodoroService;

public final class _$$Lambda$Fragment3$1$hdv8jR7jlyJRXT_hteuYZz0_x00 implements PomodoroService.OnActionClickedListener {
    private final Fragment3$1 f$0;

    public _$$Lambda$Fragment3$1$hdv8jR7jlyJRXT_hteuYZz0_x00(Fragment3$1 connection) {
        this.f$0 = connection;
    }

    @Override
    public final void OnActionClicked(String action) {
        this.f$0._lambda$onServiceConnected$0$Fragment3$1(action);
    }
}
