/*
 * Does the same work as AppOpenShowCallback, but reaches the manager and listener through the
 * AppOpenLoadCallback that created it. On dismissal it clears the ad, resets isShowingAd and
 * preloads the next ad. On a show failure it only drops the ad. In both cases it then calls the
 * listener's onComplete.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import app.listeners.SplashCompleteCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenShowRelay extends FullScreenContentCallback {
    public final AppOpenLoadCallback loadCallback;

    public AppOpenShowRelay(AppOpenLoadCallback callback) {
        this.loadCallback = callback;
    }

    // ad dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        // This runs after appOpenAd was set to null, so isAdAvailable is false and the load is not
        // skipped.
        loadCallback.appOpenManager.loadAd();
        ((SplashCompleteCallback) loadCallback.listener).onComplete();
    }

    // ad failed to show: dropped, so a later start loads a fresh one
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.appOpenManager.appOpenAd = null;
        ((SplashCompleteCallback) loadCallback.listener).onComplete();
    }

    // ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
