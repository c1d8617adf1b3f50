package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

/**
 * Holds the splash activity for the error side of a request.
 */
public class ErrorResponseListener implements com.android.volley.Response.ErrorListener {

    public final SplashScreenActivity activity;

    public ErrorResponseListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    /** A failed request goes on as a failed parse does: to the splash ad, which leads home. */
    @Override
    public void onErrorResponse(Exception error) {
        activity.showSplashAd();
    }

}
