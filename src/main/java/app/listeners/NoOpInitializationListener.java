/*
 * A single shared listener for the ads SDK's initialization callback that ignores the reported
 * status, so any caller can pass the same stateless instance.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpInitializationListener implements OnInitializationCompleteListener {

    public static final NoOpInitializationListener instance = new NoOpInitializationListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

}
