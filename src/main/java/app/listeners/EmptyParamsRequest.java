/*
 * A config request that hands the method, URL and both Volley listeners straight to its parent and
 * posts no form parameters.
 */
package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsRequest extends app.util.ConfigRequest {

    public EmptyParamsRequest(SplashScreenActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        // The activity argument is accepted but never stored; only the four request values reach
        // the parent.
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
