// Stand-in for Google Mobile Ads OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

/** Told when the ad SDK has finished initialising. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
