// Stand-in for Google Mobile Ads AdLoadCallback: how the load of a full-screen ad ended.
package com.google.android.gms.ads;

/** Told how an ad load ended: loaded with the ad, or failed with an error. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
