// Stand-in for outside code that no registry serves (the floating tutorial library's density helper),
// written from the app's callers (Utils/AnimationHelper).
package xyz.klinker.android.floating_tutorial.util;

import android.content.Context;

public final class DensityConverter {
    public static final DensityConverter INSTANCE = new DensityConverter();

    private DensityConverter() {
    }

    /**
     * Converts a length in dp to pixels for the given context's screen density.
     */
    public int toDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
