/*
 * Shows a recording countdown on the floating control service: each tick writes the whole seconds
 * left and replays the animation, and on finish it clears the text, removes the countdown window,
 * calls onCountdownFinished and then clears isCountingDown.
 */
package app.overlay;

import android.os.CountDownTimer;
import android.view.animation.Animation;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

public class RecordingCountdownTimer extends CountDownTimer {

    public final FloatingButtonControlService service;
    public final Animation animation;

    public RecordingCountdownTimer(FloatingButtonControlService service, long millisInFuture, long countDownInterval, Animation animation) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.animation = animation;
    }

    @Override
    public void onFinish() {
        this.service.countdownText.setText("");
        // The window is removed only when both the WindowManager and the layout exist.
        if (!(service.windowManager == null || service.countdownLayout == null)) {
            service.windowManager.removeView(service.countdownLayout);
        }
        this.service.onCountdownFinished();
        FloatingButtonControlService.isCountingDown = false;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 2999 ms left shows "2".
        this.service.countdownText.setText("" + (millisUntilFinished / 1000));
        this.service.countdownText.startAnimation(this.animation);
    }
}
