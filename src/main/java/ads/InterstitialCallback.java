package ads;

import android.app.Activity;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;

import java.util.List;

/**
 * i, k and g each clear adManager.loadedAd, so the same ad object is not used again.
 */
public class InterstitialCallback extends androidx.activity.result.c_2 {
  public final AdManager adManager;
  public final Activity activity;

    public InterstitialCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void i(i4.a_2 adError) {
        adManager.loadedAd = null;
        // An ad that fails to show ends as a dismissed one: the next ad loads and the waiting
        // listener runs.
        g();
    }

    @Override
    public void k() {
        adManager.loadedAd = null;
    }

    @Override
    public void g() {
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
