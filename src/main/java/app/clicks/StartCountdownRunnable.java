/*
 * Starts the countdown that precedes recording; ControlClickListener posts it one second after
 * launching the floating control. If recording has not started, it reads the timer preference in
 * seconds, defaulting to "3". A value of zero begins recording at once. Otherwise it marks
 * recording as started, adds the countdown overlay to the window and runs a
 * RecordingCountdownTimer one second longer than the setting, ticking every second. In both cases
 * it then refreshes the fragment's record buttons.
 */
package app.clicks;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

import app.overlay.RecordingCountdownTimer;
import prefs.PreferenceHelper;

public final class StartCountdownRunnable implements Runnable {
    public final HomeFragment fragment;
    public StartCountdownRunnable(HomeFragment fragment){
        this.fragment = fragment; }

    @Override
    public final void run() {

        HomeFragment fragment = this.fragment;
        if (!FloatingButtonControlService.recordingStarted) {
            FloatingButtonControlService service = FloatingButtonControlService.instance;
            Animation blinkanimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.scale_tv);
            // Integer.valueOf throws NumberFormatException if the stored timer value is not an
            // integer.
            int timeToWait = Integer.valueOf(PreferenceHelper.getString(service, service.getString(R.string.timer_key), "3"));
            if (timeToWait == 0) {
                service.beginRecording();
            } else {
                // Set as soon as the countdown starts, so later clicks or runnables see recording
                // as started and do not launch another one.
                FloatingButtonControlService.recordingStarted = true;
                // The overlay is added only when both the window manager and the layout exist. The
                // text and timer below still run when they do not.
                if (service.windowManager != null && service.countdownLayout != null) {
                    service.windowManager.addView(service.countdownLayout, service.countdownParams);
                }
                // For example, a timer of 3 shows "4" first and runs the timer for 4000 ms with
                // 1000 ms ticks.
                service.countdownText.setText("" + (timeToWait + 1));
                new RecordingCountdownTimer(service, (timeToWait + 1) * 1000, 1000, blinkanimation).start();
            }

            fragment.updateRecordButtons();
        }
    }
}
