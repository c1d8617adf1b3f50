// Stand-in for AndroidX Core ActivityCompat (also named d0.ActivityCompat and d0.a_2 in the decompiled code).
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
