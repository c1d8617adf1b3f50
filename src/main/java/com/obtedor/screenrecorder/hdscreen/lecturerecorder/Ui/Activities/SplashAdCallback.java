package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import androidx.activity.result.c_2;

// Full-screen callback of the splash interstitial; leaves for the home screen once the ad is gone
public class SplashAdCallback extends c_2 {
    public final SplashScreenActivity owner;

    public SplashAdCallback(SplashScreenActivity ref) {
        this.owner = ref;
    }

    /**
     * Only drops the reference; the splash stays until another callback leaves it.
     */
    @Override
    public void k() {
        owner.adMobInterstitial = null;
    }

    /**
     * Drops the spent ad and leaves for the home screen.
     */
    @Override
    public void g() {
        owner.adMobInterstitial = null;
        owner.openHomeActivity();
    }

    /**
     * The error path ends the same way, so the splash never waits on a failed ad.
     */
    @Override
    public void i(i4.a_2 adError) {

        owner.adMobInterstitial = null;
        owner.openHomeActivity();
    }
}
