/*
 * Defers a call to the static SettingsFragment._lambda$null$2 with a Context and an int that are
 * both fixed at construction, so every run repeats the same call.
 */
package com.misavik.getitdone.act;

import android.content.Context;

public final class SettingsFragmentRunnable2 implements Runnable {
    private final Context arg$1;
    private final int arg$2;

    public SettingsFragmentRunnable2(Context context, int i) {
        this.arg$1 = context;
        this.arg$2 = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        SettingsActivity.SettingsFragment._lambda$null$2(this.arg$1, this.arg$2);
    }
}
