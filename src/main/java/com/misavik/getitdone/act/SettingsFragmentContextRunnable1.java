/*
 * Defers a call to the static SettingsFragment._lambda$null$1, supplying the Context stored at
 * construction.
 */
package com.misavik.getitdone.act;

import android.content.Context;

public final class SettingsFragmentContextRunnable1 implements Runnable {
    private final Context arg$1;

    public SettingsFragmentContextRunnable1(Context context) {
        this.arg$1 = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The target is static, so no fragment reference is kept here.
        SettingsActivity.SettingsFragment._lambda$null$1(this.arg$1);
    }
}
