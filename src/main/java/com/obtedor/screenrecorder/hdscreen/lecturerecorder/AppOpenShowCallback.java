/*
 * Full-screen callback for the app-open ad held in AppOpenManager. When the ad closes or fails to
 * show, it resets the manager's shared state and then tells the listener that the ad step is over.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import app.listeners.SplashCompleteCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;
    public final MyApplication.AdFlowListener listener;

    public AppOpenShowCallback(AppOpenManager appOpenManager, MyApplication.AdFlowListener listener) {
        this.appOpenManager = appOpenManager;
        this.listener = listener;
    }

    // ad dismissed
    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad is cleared before loadAd is called, because loadAd returns early while a fresh ad
        // is still cached.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();

        ((SplashCompleteCallback) listener).onComplete();
    }

    // ad failed to show: dropped, so a later start loads a fresh one
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        appOpenManager.appOpenAd = null;
        ((SplashCompleteCallback) listener).onComplete();
    }

    // ad shown
    @Override
    public void onAdShowedFullScreenContent() {
        // AppOpenManager.onStart reads this flag so that it won't show a second ad over this one.
        AppOpenManager.isShowingAd = true;
    }
}
