// Stand-in for Google Mobile Ads AdListener (named googleads.BannerListener here).
package googleads;

import i4.j_2;

/** Told how a banner load ended and when the banner closes. */
public abstract class BannerListener {
    public void onFailedToLoad(j_2 error) {
    }

    public void onClosed() {
    }

    public void onLoaded() {
    }
}
