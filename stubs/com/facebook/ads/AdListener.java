// Stand-in for Facebook Audience Network AdListener.
package com.facebook.ads;

/** Told how an ad load ended and of clicks and impressions. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
