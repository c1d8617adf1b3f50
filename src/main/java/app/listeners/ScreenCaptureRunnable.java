/*
 * Asks for screen capture by starting the system projection consent screen; the answer returns to
 * the activity's result callback with request code 100.
 */
package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.ScreenShotActivity;

public final class ScreenCaptureRunnable implements Runnable {

    public final ScreenShotActivity activity;

    public ScreenCaptureRunnable(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivityForResult(activity.projectionManager.createScreenCaptureIntent(), 100);
    }
}
