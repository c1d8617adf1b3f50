/*
 * Handles the load of an app-open ad that is shown as soon as it arrives. On success the ad and
 * its load time go into the shared AppOpenManager, and the ad is shown over that manager's current
 * activity with an AppOpenShowRelay. On failure the listener is told the step is over.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import app.listeners.SplashCompleteCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * This must be a SplashCompleteCallback, since this class and the relay both cast it before
     * calling onComplete.
     */
    public final MyApplication.AdFlowListener listener;
    public final AppOpenManager appOpenManager;

    public AppOpenLoadCallback(AppOpenManager appOpenManager, MyApplication.AdFlowListener listener) {
        this.appOpenManager = appOpenManager;
        this.listener = listener;
    }

    // ad loaded: store it and show it right away
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        appOpenManager.appOpenAd = ad;
        appOpenManager.loadTimeMillis = (new Date()).getTime();
        AppOpenShowRelay showCallback = new AppOpenShowRelay(this);
        appOpenManager.appOpenAd.setFullScreenContentCallback(showCallback);
        appOpenManager.appOpenAd.show(appOpenManager.currentActivity);
    }

    // ad failed to load
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ((SplashCompleteCallback) listener).onComplete();
    }
}
