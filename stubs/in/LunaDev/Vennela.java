// Stand-in for outside code that no registry serves: a hook from outside the app (act/MainActivity
// calls it before super.onCreate). It does nothing and touches no app state.
package in.LunaDev;

import android.app.Activity;

public class Vennela {
    public static void Luna(Activity activity) {
    }
}
