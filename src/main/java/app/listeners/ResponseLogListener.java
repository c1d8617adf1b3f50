package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class ResponseLogListener implements OnInitializationCompleteListener {

    public static final ResponseLogListener instance = new ResponseLogListener();

    @Override
    public final void onInitializationComplete(InitializationStatus response) {
    }

}
