// Stand-in for Google Mobile Ads MobileAds: initialize and request configuration.
package com.google.android.gms.ads;

import android.content.Context;

import adutil.MainThread;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialises the (absent) ad SDK. */
public final class MobileAds {

    /** Completes at once; the listener is told on the main looper. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            // No SDK is started; the listener is simply told it is done.
            MainThread.handler.post(() -> listener.onInitializationComplete(new InitializationStatus() {
            }));
        }
    }

    /** No request is ever sent, so there is nothing to apply the configuration to. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
