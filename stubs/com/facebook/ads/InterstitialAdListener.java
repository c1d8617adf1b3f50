// Stand-in for Facebook Audience Network InterstitialAdListener.
package com.facebook.ads;

/** An AdListener also told when the interstitial shows and is dismissed. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
