/*
 * Returns the package that owns the string resource common_google_play_services_unknown_issue, and
 * the app's own package name when that resource cannot be found.
 */
package app.play;

import android.content.Context;
import android.content.res.Resources;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

public final class PlayServicesUtils {
    public static String getResourcePackageName(Context context) {
        String name;
        try {
            name = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            name = context.getPackageName();
        }
        return name;
    }
}
