package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import app.listeners.SplashCompleteCallback;

/**
 * Same handling as AppOpenShowCallback, but it reaches the manager and listener through the load
 * callback that created it.
 */
public class AppOpenShowRelay extends androidx.activity.result.c_2 {
    public final AppOpenLoadCallback loadCallback;

    public AppOpenShowRelay(AppOpenLoadCallback callback) {
        this.loadCallback = callback;
    }

    // ad dismissed
    @Override
    public void g() {
        // Clear the ad first. loadAd otherwise returns early while a fresh ad is still held.
        loadCallback.appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        loadCallback.appOpenManager.loadAd();
        ((SplashCompleteCallback) loadCallback.listener).onComplete();
    }

    // ad failed to show: dropped, so a later start loads a fresh one
    @Override
    public void i(i4.a_2 adError) {
        loadCallback.appOpenManager.appOpenAd = null;
        ((SplashCompleteCallback) loadCallback.listener).onComplete();
    }

    // ad shown
    @Override
    public void k() {
        AppOpenManager.isShowingAd = true;
    }
}
