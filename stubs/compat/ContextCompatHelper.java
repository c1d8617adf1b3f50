// Stand-in for AndroidX Core ContextCompat's storage helpers (compat.ContextCompatHelper.Storage).
package compat;

import android.content.Context;

import java.io.File;

/** Holder of the storage helpers of ContextCompat. */
public final class ContextCompatHelper {
    private ContextCompatHelper() {
    }

    /** Storage folders of the app. */
    public static final class Storage {
        private Storage() {
        }

        /** The app's folders of the type on every external storage volume. */
        public static File[] getExternalFilesDirs(Context context, String type) {
            return context.getExternalFilesDirs(type);
        }
    }
}
