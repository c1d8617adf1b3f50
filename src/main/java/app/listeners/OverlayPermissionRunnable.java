/*
 * Gates the splash flow on the draw-over-other-apps permission: when it is granted, or the device
 * runs a version before Android 6.0, the activity goes on to fetch its ad config.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SceenOverlayPermit;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

public final class OverlayPermissionRunnable implements Runnable {

    public final SplashScreenActivity activity;

    public OverlayPermissionRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Short-circuit evaluation keeps Settings.canDrawOverlays, added in API 23, from being
        // called on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            activity.fetchAdConfig();
        } else {
            // Without the grant, the permission screen opens instead of fetchAdConfig(), carrying the
            // extra flag "Splash".
            activity.startActivity(new Intent(activity, SceenOverlayPermit.class).putExtra("flag", "Splash"));
        }
    }
}
