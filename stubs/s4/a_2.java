// Stand-in for Google Mobile Ads InterstitialAd (minified s4.a_2; also named interstitial.GoogleInterstitial).
package s4;

import android.app.Activity;
import android.content.Context;

import adutil.MainThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** An interstitial ad. No ad is ever served, so no instance exists; a load always ends in h(). */
public abstract class a_2 {

    /** load(context, unitId, request, callback): reports "no fill" on the main looper. */
    public static void a(Context context, String adUnitId, AdRequest request, final b_2 callback) {
        MainThread.handler.post(() -> callback.h(LoadAdError.noFill()));
    }

    /** setFullScreenContentCallback. */
    public abstract void b(com.google.android.gms.ads.FullScreenContentCallback callback);

    /** show. */
    public abstract void d(Activity activity);
}
