// Stand-in for outside code that is not rebuilt (the ads library's banner view). The app only
// declares a field of this type (act/MainActivity) and never creates or loads one.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
