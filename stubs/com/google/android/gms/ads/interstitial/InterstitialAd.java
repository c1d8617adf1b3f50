// Stand-in for Google Mobile Ads InterstitialAd: loads never fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import adutil.MainThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** An interstitial ad. No ad is ever served, so no instance exists; a load always ends in onAdFailedToLoad. */
public abstract class InterstitialAd {

    /** Reports "no fill" on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        // Arguments are ignored; always no fill, where the real load fetches an ad.
        MainThread.handler.post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
