package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;

import java.util.List;

/**
 * Failed-to-show, shown and dismissed each clear adManager.loadedAd, so the same ad object is not used again.
 */
public class InterstitialCallback extends FullScreenContentCallback {
  public final AdManager adManager;
  public final Activity activity;

    public InterstitialCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adManager.loadedAd = null;
        // An ad that fails to show ends as a dismissed one: the next ad loads and the waiting
        // listener runs.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        adManager.loadedAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.loadedAd = null;
        List<TrackedActivity> items = MyApplication.pendingItems;
        // The network comes from interstitialAdNetwork. "Both" loads Facebook here, and any other value
        // loads nothing.
        if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Google"))
            adManager.loadAdmobInterstitial(activity);
        else if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Facebook"))
            adManager.loadFacebookInterstitial(activity);
        else if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Both")) {
            adManager.loadFacebookInterstitial(activity);
        }

        // Runs the pending listener once and clears it, so a later callback cannot call it again.
        if (adManager.closedListener != null) {
            adManager.closedListener.onClosed();
            adManager.closedListener = null;
        }
    }
}
