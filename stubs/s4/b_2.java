// Stand-in for Google Mobile Ads InterstitialAdLoadCallback (minified s4.b_2; also interstitial.LoadCallback).
package s4;

import com.google.android.gms.ads.LoadAdError;

/** Told how an interstitial load ended: j = loaded, h = failed to load. */
public abstract class b_2 {
    public void j(Object ad) {
    }

    public void h(LoadAdError error) {
    }
}
