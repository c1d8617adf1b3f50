// Stand-in for Facebook Audience Network InterstitialAd: loads never fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial. No ad is ever served: a load tells the listener "no fill" on the main looper. */
public class InterstitialAd implements Ad {
    /** Set by destroy: a load still pending then tells the listener nothing. */
    public boolean destroyed;

    /**
     * The context and placement id are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfig buildLoadAdConfig() {
        return new InterstitialAdLoadConfig();
    }

    public void loadAd(final InterstitialAdLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Always NO_FILL; the real ad fetches one from the network.
            if (config.listener != null && !destroyed) {
                config.listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /** Never true: no load fills. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded it shows nothing and answers false. */
    public boolean show() {
        return isAdLoaded();
    }

    /** Releases the ad; its listener is told nothing after this. */
    public void destroy() {
        destroyed = true;
    }

    /** The load settings; it is its own builder. */
    public static class InterstitialAdLoadConfig {
        public InterstitialAdListener listener;

        public InterstitialAdLoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfig build() {
            return this;
        }
    }
}
