/*
 * Resolves a color resource through the activity's resources and the given theme, and throws at
 * once when the activity is null.
 */
package adapters;

import android.content.res.Resources;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

final public class ColorResolver {

    public static int getColor(DrawingActivity activity, String name, int id, Resources.Theme theme) {
        // name is the parameter name reported in that failure, not a resource name.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)activity, name);
        return androidx.core.content.res.ResourcesCompat.getColor(activity.getResources(), id, theme);
    }
}
