/*
 * Passes a screen capture result to the floating button service: it starts the service with the
 * screenshot action, the given result code and data intent, and the activity's capture type.
 */
package app.listeners;

import android.content.Intent;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.ScreenShotActivity;

public final class ScreenshotServiceRunnable implements Runnable {

    public final ScreenShotActivity activity;
    public final int resultCode;
    public final Intent data;

    public ScreenshotServiceRunnable(ScreenShotActivity activity, int resultCode, Intent data) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, FloatingButtonControlService.class);
        // The service is started with these exact action and key strings, so renaming one here
        // changes what the receiving side has to look up.
        intent.setAction("action.screenshort");
        intent.putExtra("screenshort_resultcode", resultCode);
        intent.putExtra("screenshort_intent", data);
        intent.putExtra("screenshort_type", activity.captureType);
        activity.startService(intent);
    }
}
