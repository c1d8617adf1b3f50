// Stand-in for Google Mobile Ads AdListener.
package com.google.android.gms.ads;

/** Told how a banner load ended and when the banner closes. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
