/*
 * Chooses an ad network from settings held in MyApplication and loads banners and interstitials
 * from the Google Mobile Ads or Facebook SDK, falling back to the other network when a load fails
 * and the matching error setting names it. showBanner and loadInterstitial start loads.
 * showInterstitial is gated by adCounter and adInterval: it shows whichever interstitial is ready
 * and runs the caller's AdClosedListener either at once or on dismissal. The shared instance keeps
 * the loaded ads, the banner view, the in-flight banner flag and the pending closedListener, which
 * the ad callbacks and InterstitialCallback read and clear. After each dismissal a new
 * interstitial is loaded so one is ready for the next show.
 */
package ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import adutil.MainThread;

public class AdManager {

    public static AdManager instance;

    /**
     * Facebook interstitial, replaced by a new object on each loadFacebookInterstitial call;
     * showInterstitial checks isAdLoaded on it before showing.
     */
    public InterstitialAd interstitialAd;

    public interface AdClosedListener {
        public void onClosed();
    }

    /**
     * A new view is built only when no AdMob banner load is in flight; otherwise the existing one
     * is reused.
     */
    public com.google.android.gms.ads.AdView bannerView;

    /**
     * Set when an AdMob banner load starts and cleared on load, failure or close, so repeated
     * showBanner calls do not start overlapping loads.
     */
    public boolean bannerLoading = false;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    /**
     * bannerAdNetwork picks the network. Any other value shows no banner.
     */
    public void showBanner(final Activity activity, final LinearLayout layout) {
        Log.e("Banner ", " : " + MyApplication.bannerAdNetwork);
        if (MyApplication.bannerAdNetwork.equalsIgnoreCase("Google"))
            loadAdmobBanner(activity, layout);
        else if (MyApplication.bannerAdNetwork.equalsIgnoreCase("Facebook"))
            loadFacebookBanner(activity, layout);
    }

    public void loadAdmobBanner(final Activity activity, final LinearLayout layout) {
        if (!bannerLoading) {
            bannerLoading = true;
            bannerView = new com.google.android.gms.ads.AdView(activity);
            bannerView.setAdUnitId(MyApplication.bannerAdUnitId);
            // Width comes from the window's default display, while the height below comes from the
            // app resources; each is converted from pixels to dp separately.
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // banner width in dp
            int adWidth = (int) (widthPixels / density);

            com.google.android.gms.ads.AdSize adSize;

            com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.BANNER;
            Handler mainHandler = MainThread.handler;
            Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
            DisplayMetrics metrics = (resources != null) ? resources.getDisplayMetrics() : null;
            Configuration configuration = (resources != null) ? resources.getConfiguration() : null;
            int height = -1;
            if (metrics != null && configuration != null) {
                height = Math.round(metrics.heightPixels / metrics.density);
            }
            // -1 means no display metrics were available, so the INVALID size is used.
            if (height == -1) {
                adSize = com.google.android.gms.ads.AdSize.INVALID;
            } else {
                // abSh caps the height at 15% of the screen height and at 90 dp. Example: a
                // 1080x2340 px screen at density 2.75 gives adWidth 392 and height 851, so abSh =
                // min(90, 128) = 90; the last branch gives round(50 * 392 / 320) = 61, and the
                // size becomes 392x61.
                int abSh = Math.min(90, Math.round(height * 0.15f));
                int ratioHeight;
                // Each band keeps a standard banner's proportions: widths over 655 dp scale
                // 728x90, 633 to 655 use 81, 527 to 632 scale 468x60, 433 to 526 use 68, and
                // smaller widths scale 320x50.
                if (adWidth > 655) {
                    ratioHeight = Math.round(90.0f * (adWidth / 728.0f));
                } else if (adWidth > 632) {
                    ratioHeight = 81;
                } else if (adWidth > 526) {
                    ratioHeight = Math.round(60.0f * (adWidth / 468.0f));
                } else if (adWidth > 432) {
                    ratioHeight = 68;
                } else {
                    ratioHeight = Math.round(50.0f * (adWidth / 320.0f));
                }
                int cappedHeight = Math.min(ratioHeight, abSh);
                // The 50 dp floor wins over the cap: on a 300 dp tall screen abSh is 45, yet the
                // banner is 50 dp high.
                int bannerHeight = Math.max(cappedHeight, 50);
                adSize = new com.google.android.gms.ads.AdSize(adWidth, bannerHeight);
            }
            // Adaptive is set on both the computed size and the INVALID size.
            adSize.adaptive = true;
            bannerView.setAdSize(adSize);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            bannerView.loadAd(adRequest);
        }


        // Runs even when a load was already in flight, replacing the listener so its callbacks act
        // on this call's activity and layout.
        bannerView.setAdListener(new  com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerLoading = false;
                // Falls back to Facebook only when bannerErrorAds names it.
                if (MyApplication.bannerErrorAds.equalsIgnoreCase("Facebook"))
                    loadFacebookBanner(activity, layout);
            }

            @Override
            public void onAdClosed() {
                bannerLoading = false;
                // Closing reloads through showBanner, so the network is chosen again from
                // bannerAdNetwork.
                showBanner(activity, layout);
            }

            @Override
            public void onAdLoaded() {
                bannerLoading = false;
                // Clears whatever the layout held, such as an earlier Facebook banner, before
                // adding the AdMob view.
                layout.removeAllViews();
                layout.addView(bannerView);
            }
        });

    }


    /**
     * Set by a successful AdMob load and cleared by InterstitialCallback when the ad is shown,
     * dismissed or fails to show, so showInterstitial treats non-null as ready to show.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd loadedAd;

    public void loadAdmobInterstitial(final Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                activity,
                MyApplication.interstitialAdUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        loadedAd = ad;
                        // This callback runs the pending closedListener and starts the next load
                        // once this ad is dismissed.
                        loadedAd.setFullScreenContentCallback(new InterstitialCallback(AdManager.this, activity));
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        loadedAd = null;
                        // Falls back to Facebook only when interstitialErrorAds names it.
                        if (MyApplication.interstitialErrorAds.equalsIgnoreCase("Facebook"))
                            loadFacebookInterstitial(activity);
                    }
                });
    }

    public void loadFacebookBanner(final Activity activity, final LinearLayout layout) {
        // Unlike the AdMob path, bannerLoading is not consulted, so each call builds a new view
        // and places it before it loads.
        layout.removeAllViews();
        final AdView adView = new AdView(activity, MyApplication.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (MyApplication.bannerErrorAds.equalsIgnoreCase("Google"))
                    loadAdmobBanner(activity, layout);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Only a successful load makes the layout visible; on error it keeps its current
                // visibility.
                layout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) { }
        };
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);


    }


    public void loadFacebookInterstitial(final Activity activity) {
        interstitialAd = new InterstitialAd(activity, MyApplication.facebookInterstitialId);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The waiting listener runs once and is dropped before the next load starts.
                if (closedListener != null) {
                    closedListener.onClosed();
                    closedListener = null;
                }
                List<TrackedActivity> items = MyApplication.pendingItems;
                // Here "Both" loads AdMob, while InterstitialCallback loads Facebook for "Both",
                // so with that setting the two networks take turns after each dismissal.
                if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Google") ||
                        MyApplication.interstitialAdNetwork.equalsIgnoreCase("Both"))
                    loadAdmobInterstitial(activity);
                else if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Facebook"))
                    loadFacebookInterstitial(activity);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load does not run closedListener; it only tries AdMob when
                // interstitialErrorAds names it.
                if (MyApplication.interstitialErrorAds.equalsIgnoreCase("Google"))
                    loadAdmobInterstitial(activity);
            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        };
        InterstitialAd.InterstitialAdLoadConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }

    /**
     * Same network choice as InterstitialCallback.onAdDismissedFullScreenContent.
     */
    public void loadInterstitial(Activity activity) {
        // For "Both" the first load is Facebook; later loads alternate through the dismissal
        // callbacks. Any value other than the three names starts no load.
        if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Google"))
            loadAdmobInterstitial(activity);
        else if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Facebook"))
            loadFacebookInterstitial(activity);
        else if (MyApplication.interstitialAdNetwork.equalsIgnoreCase("Both")) {
            loadFacebookInterstitial(activity);
        }
    }

    /**
     * Holds the listener passed to showInterstitial while an ad may be on screen; the dismissal
     * callbacks of both networks run it once and set it back to null.
     */
    public AdClosedListener closedListener = null;


    /**
     * Shows an ad only when adCounter equals adInterval, then resets adCounter to 1. Example: with
     * adInterval 3, calls with adCounter 1 and 2 skip and the third shows. On every path the
     * listener runs, either at once or when the ad is dismissed.
     */
    public void showInterstitial(Activity activity, AdClosedListener listener) {
        closedListener = listener;
        if (MyApplication.adCounter == MyApplication.adInterval) {
            MyApplication.adCounter = 1;
            // A ready AdMob ad takes priority over a loaded Facebook ad.
            if (loadedAd != null) {
                // The early return leaves closedListener set, so the dismissal or show-failure
                // callback can run it.
                loadedAd.show(activity);
                // the listener is called when the ad is dismissed
                return;
            } else if (interstitialAd != null) {
                // A Facebook object whose load has not finished is not shown; a fresh load starts
                // and the caller continues at once.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    return;
                } else {
                    loadInterstitial(activity);
                    if (closedListener != null)
                        closedListener.onClosed();
                }
            } else {
                // No interstitial object exists yet, so a load starts and the listener runs
                // without waiting.
                loadInterstitial(activity);
                if (closedListener != null)
                    closedListener.onClosed();
            }
        } else {
            MyApplication.adCounter++;
            listener.onClosed();
        }
        // Reached only on paths that already ran the listener, so clearing it keeps a later
        // dismissal from running it a second time.
        closedListener = null;
    }
}
