/*
 * Keeps a reference to the splash activity so that code handling a string request's response can
 * act on it.
 */
package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

public class StringResponseListener implements com.android.volley.Response.Listener<String> {

    public final SplashScreenActivity activity;

    public StringResponseListener(SplashScreenActivity activity) {

        this.activity = activity;
    }

}
