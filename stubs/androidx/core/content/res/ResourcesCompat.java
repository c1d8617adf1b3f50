// Stand-in for AndroidX Core ResourcesCompat.
package androidx.core.content.res;

import android.content.res.Resources;

/** Resources helpers, done by the framework calls of this API level. */
public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static int getColor(Resources resources, int id, Resources.Theme theme) {
        return resources.getColor(id, theme);
    }
}
