/*
 * Clears the splash activity's stored AdMob interstitial on each full-screen event it gets, and
 * sends the user home once the ad is dismissed or fails to show, so the splash does not wait on an
 * ad that is gone.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

// Full-screen callback of the splash interstitial; leaves for the home screen once the ad is gone
public class SplashAdCallback extends FullScreenContentCallback {
    /**
     * Kept so each callback can reach the activity's adMobInterstitial field and its
     * openHomeActivity method.
     */
    public final SplashScreenActivity owner;

    public SplashAdCallback(SplashScreenActivity ref) {
        this.owner = ref;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.adMobInterstitial = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.adMobInterstitial = null;
        owner.openHomeActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        owner.adMobInterstitial = null;
        owner.openHomeActivity();
    }
}
