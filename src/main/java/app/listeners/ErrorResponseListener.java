package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

/**
 * Holds the splash activity for the error side of a request.
 */
public class ErrorResponseListener implements u2.q_2.a_2 {

    public final SplashScreenActivity activity;

    public ErrorResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

}
