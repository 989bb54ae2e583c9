/*
 * Click listener bound to one DrawerLayout, not to a fragment; onClick passes that layout and the
 * clicked view to the static Fragment1._lambda$onCreateView$5.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class _$$Lambda$Fragment1$CrJn666F7Gc6ZGmKtqDN4cWvCxo implements View.OnClickListener {
    private final DrawerLayout f$0;

    public _$$Lambda$Fragment1$CrJn666F7Gc6ZGmKtqDN4cWvCxo(DrawerLayout layout) {
        this.f$0 = layout;
    }

    @Override
    public final void onClick(View view) {
        Fragment1._lambda$onCreateView$5(this.f$0, view);
    }
}
