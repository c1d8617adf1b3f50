// Stand-in for AndroidX Core ActivityCompat.
package androidx.core.app;

import android.app.Activity;

/** Activity helpers, done by the framework calls of this API level. */
public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
