// Stand-in for Google Mobile Ads AppOpenAd (minified k4.a_2): loads never fill.
package k4;

import android.app.Activity;
import android.content.Context;

import adutil.MainThread;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** An app-open ad. No ad is ever served, so no instance exists; a load always ends in h(). */
public abstract class a_2 {

    /** load(context, unitId, request, orientation, callback): reports "no fill" on the main looper. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation, final a_3 callback) {
        MainThread.handler.post(() -> callback.h(LoadAdError.noFill()));
    }

    /** setFullScreenContentCallback. */
    public abstract void b(com.google.android.gms.ads.FullScreenContentCallback callback);

    /** show. */
    public abstract void c(Activity activity);

    /** AppOpenAdLoadCallback: j = loaded, h = failed to load. */
    public abstract static class a_3 {
        public void j(Object ad) {
        }

        public void h(LoadAdError error) {
        }
    }
}
