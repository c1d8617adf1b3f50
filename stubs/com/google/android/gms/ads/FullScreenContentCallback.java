// Stand-in for Google Mobile Ads FullScreenContentCallback.
package com.google.android.gms.ads;

/** Hears a full-screen ad: shown, dismissed, or failed to show. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
