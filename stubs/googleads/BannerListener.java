// Stand-in for Google Mobile Ads AdListener (named googleads.BannerListener here).
package googleads;

import com.google.android.gms.ads.LoadAdError;

/** Told how a banner load ended and when the banner closes. */
public abstract class BannerListener {
    public void onFailedToLoad(LoadAdError error) {
    }

    public void onClosed() {
    }

    public void onLoaded() {
    }
}
