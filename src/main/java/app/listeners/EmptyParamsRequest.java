package app.listeners;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsRequest extends app.util.ConfigRequest {

    public EmptyParamsRequest(SplashScreenActivity activity, int method, String url, u2.q_2.b_2<String> listener, u2.q_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> i() {
        return new HashMap<>();
    }
}
