/*
 * Runs the launch screen, which sets the UI language, holds off app-open ads, starts the Google
 * Mobile Ads and Audience Network SDKs, and posts OverlayPermissionRunnable to run after one
 * second. When request code 12 returns with overlay drawing allowed, fetchAdConfig sends a GET for
 * the ad configuration through the application's shared Volley queue and builds that queue on
 * first use. showSplashAd shows one ad chosen by MyApplication.splashAdNetwork. Its Google and
 * Facebook paths call openHomeActivity when the ad closes or fails, and that method re-enables
 * ads, preloads the next ones, opens HomeActivity and finishes the splash.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.AppOpenLoadCallback;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.AppOpenManager;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.AppOpenShowCallback;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import ads.AdManager;
import ads.TrackedActivity;

import app.listeners.EmptyParamsRequest;
import app.listeners.ErrorResponseListener;
import app.listeners.OverlayPermissionRunnable;
import app.listeners.NoOpInitializationListener;
import app.listeners.SplashCompleteCallback;
import app.listeners.StringResponseListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceHelper;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.CacheDirectorySupplier;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * Its public fields and openHomeActivity are used from outside the class: SplashAdCallback clears
 * adMobInterstitial and calls openHomeActivity directly.
 */
public class SplashScreenActivity extends TrackedActivity {

    /**
     * Holds the delayed OverlayPermissionRunnable posted in onCreate, and onDestroy clears its
     * queue through this reference.
     */
    public Handler handler;
    /**
     * Static, so it is shared by every instance, and onCreate sets it back to true on each launch.
     */
    public static boolean splashVisible = true;
    /**
     * Created only on the Facebook splash path, and onDestroy destroys it when it is set.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Set when the AdMob splash interstitial loads. SplashAdCallback and the load-failure handler
     * set it back to null so an ad that was shown or failed is not kept.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial = null;

    /**
     * Picks the splash ad by MyApplication.splashAdNetwork, compared case-insensitively against
     * "AppOpen", "Google" and "Facebook". Any other value goes straight home; the others go home
     * from their ad callbacks.
     */
    public void showSplashAd() {
        // Example: a splashAdNetwork of "appopen" takes this branch whatever its case, but the
        // app-open ad is used only when MyApplication.adNetwork is also "Google".
        if (MyApplication.splashAdNetwork.equalsIgnoreCase("AppOpen")) {
            MyApplication application = (MyApplication) getApplication();
            SplashCompleteCallback completeCallback = new SplashCompleteCallback(this);
            AppOpenManager appOpenManager = application.appOpenManager;
            if (MyApplication.adNetwork.equalsIgnoreCase("Google")) {
                // show the cached app-open ad if one is ready, otherwise load a new one
                if (!AppOpenManager.isShowingAd && appOpenManager.isAdAvailable()) {
                    // The show callback is attached before show() so the ad's full-screen events
                    // reach it, and it carries completeCallback along with the manager.
                    AppOpenShowCallback showCallback = new AppOpenShowCallback(appOpenManager, completeCallback);
                    appOpenManager.appOpenAd.setFullScreenContentCallback(showCallback);
                    appOpenManager.appOpenAd.show(this);
                } else {
                    // The load callback is stored on the manager with completeCallback. The ad is
                    // requested in portrait with MyApplication.adUnitId, using the application
                    // held by the manager as context.
                    appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, completeCallback);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AppOpenAd.load(appOpenManager.application, MyApplication.adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            appOpenManager.loadCallback);
                }
            } else {
                // With a network other than Google there is no app-open ad to show, so the
                // completion callback runs at once.
                completeCallback.onComplete();
            }

        } else if (MyApplication.splashAdNetwork.equalsIgnoreCase("Google")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loads with the activity as context, and the ad is shown over the splash as soon as
            // it arrives.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, MyApplication.interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            adMobInterstitial = interstitialAd;
                            // SplashAdCallback goes home on dismissal or on a failed show, and
                            // attaching it before show() means neither event is missed.
                            interstitialAd.setFullScreenContentCallback(new SplashAdCallback(SplashScreenActivity.this));
                            if (adMobInterstitial != null) {
                                adMobInterstitial.show(SplashScreenActivity.this);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            adMobInterstitial = null;
                            // A failed load goes home directly, because no full-screen callback
                            // fires for an ad that never loaded.
                            openHomeActivity();
                        }
                    });
        } else if (MyApplication.splashAdNetwork.equalsIgnoreCase("Facebook")) {
            // The Audience Network ad is kept in a field so onAdLoaded can show it and onDestroy
            // can release it.
            fbInterstitial = new InterstitialAd(this, MyApplication.facebookInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    openHomeActivity();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    openHomeActivity();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    fbInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // Loading starts only here. The listener above shows the ad as soon as it loads and
            // goes home on dismissal or error, while display, click and impression events are
            // ignored.
            fbInterstitial.loadAd(
                    fbInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {

            // A network name that matches none of the three, such as an empty string, skips the ad
            // and goes home at once.
            openHomeActivity();
        }
    }

    /**
     * Called from SplashAdCallback and from the shown ad listeners when the splash ad is done. It
     * clears the adsDisabled flag that onCreate set, warms up the next ads, and replaces the
     * splash with HomeActivity.
     */
    public void openHomeActivity() {
        MyApplication.adsDisabled = false;

        AppOpenManager appOpenManager = MyApplication.instance.appOpenManager;
        // Example: with the Google network and no cached app-open ad, a new one is loaded now so
        // one can be ready later. An ad that is showing at this moment also triggers a reload.
        if (MyApplication.adNetwork.equalsIgnoreCase("Google")
                && (AppOpenManager.isShowingAd || !appOpenManager.isAdAvailable())) {
            appOpenManager.loadAd();
        }

        // Preloads the shared interstitial through AdManager, using the splash as the load
        // context, before the splash finishes.
        AdManager.getInstance().loadInterstitial(SplashScreenActivity.this);

        Intent mainIntent = new Intent(getApplicationContext(), HomeActivity.class);
        // The finish() call below removes the splash, so Back from HomeActivity does not return to
        // it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Sends one GET (Volley method 0) for the ad configuration and hands the reply to
     * StringResponseListener or ErrorResponseListener. It does the queue's start-up and add steps
     * inline rather than through the queue's own methods.
     */
    public final void fetchAdConfig() {
        // The system property ads.config.url points the request elsewhere (the tests use 127.0.0.1).
        String url = System.getProperty("ads.config.url", "https://ads-config.example/Application/ads_lecture_recorder.json");
        Request objectRequest = new EmptyParamsRequest(this, 0, url,
                new StringResponseListener(this),
                new ErrorResponseListener(this));

        // Each attempt gets 20000 ms and one retry is allowed. With a backoff of 1.0, Volley adds
        // the whole current timeout on the retry, so the retry waits up to 40000 ms.
        objectRequest.mRetryPolicy = new DefaultRetryPolicy(20000,
                1,
                1.0F);

        MyApplication application = MyApplication.instance;
        TextUtils.isEmpty("json_obj_req");
        if (application.requestQueue == null) {
            // lazily build the shared request queue and start its dispatchers
            Context context = application.getApplicationContext();
            // HurlStack performs HTTP through HttpURLConnection, and responses are cached on disk
            // in the directory supplied from the application context.
            BasicNetwork network = new BasicNetwork(new HurlStack());
            Context appContext = context.getApplicationContext();
            CacheDirectorySupplier cacheLocation = new CacheDirectorySupplier(appContext);
            RequestQueue newQueue = new RequestQueue(new DiskBasedCache(cacheLocation), network);
            CacheDispatcher cacheDispatcher = newQueue.mCacheDispatcher;
            // Any dispatchers the new queue already holds are told to quit and are interrupted
            // before fresh ones start, so two sets of threads do not serve the same queues.
            if (cacheDispatcher != null) {
                cacheDispatcher.mQuit = true;
                cacheDispatcher.interrupt();
            }
            for (NetworkDispatcher dispatcher : newQueue.mDispatchers) {
                if (dispatcher != null) {
                    dispatcher.mQuit = true;
                    dispatcher.interrupt();
                }
            }
            (newQueue.mCacheDispatcher = new CacheDispatcher(newQueue.mCacheQueue, newQueue.mNetworkQueue, newQueue.mCache, newQueue.mDelivery)).start();
            // One dispatcher thread is started per slot already allocated in mDispatchers, so the array
            // length sets the count.
            for (int index = 0; index < newQueue.mDispatchers.length; index++) {
                NetworkDispatcher dispatcher = new NetworkDispatcher(newQueue.mNetworkQueue, newQueue.mNetwork, newQueue.mCache, newQueue.mDelivery);
                newQueue.mDispatchers[index] = dispatcher;
                dispatcher.start();
            }
            // Stored on the application, so later calls reuse this queue and its threads instead
            // of building new ones.
            application.requestQueue = newQueue;
        }
        RequestQueue queue = application.requestQueue;
        // The request keeps a link back to its queue so it can remove itself from mCurrentRequests
        // when it finishes.
        objectRequest.mRequestQueue = queue;
        // queue.mCurrentRequests is only changed under its own monitor, so additions from several threads do not
        // interleave.
        synchronized (queue.mCurrentRequests) {
            queue.mCurrentRequests.add(objectRequest);
        }
        // Sequence numbers come from the queue's shared counter, so requests of equal priority are
        // served in the order they were added.
        objectRequest.mSequence = queue.mSequenceGenerator.incrementAndGet();
        objectRequest.addMarker("add-to-queue");
        queue.sendRequestEvent(objectRequest, 0);
        // A request that must not be cached skips the cache dispatcher and goes straight to the
        // network dispatchers.
        if (!objectRequest.mShouldCache) {
            queue.mNetworkQueue.add(objectRequest);
        } else {
            queue.mCacheQueue.add(objectRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 12 is handled. Its result is taken by checking overlay permission
        // again through Settings, not from resultCode.
        switch (requestCode) {
            case 12:
                boolean canDrawOverlay = true;
                // Before API 23 (M) drawing overlays needs no runtime grant, so it counts as
                // allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canDrawOverlay = Settings.canDrawOverlays(this);
                }
                if (canDrawOverlay) {
                    fetchAdConfig();
                } else {
                    Toast.makeText(this, R.string.str_permission_remind, Toast.LENGTH_LONG).show();
                    // Without the permission, the reminder toast is shown and every activity in
                    // this task is finished.
                    finishAffinity();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or requestWindowFeature
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // Later launches use the saved language, with "en" passed as the fallback when none was
        // stored.
        String languageToLoad = PreferenceHelper.getString(SplashScreenActivity.this, getString(R.string.language_key), "en");

        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so a fresh install counts as a first start.
        boolean isFirstStart = getPrefs.getBoolean("firstopen", true);

        if (isFirstStart) {
            SharedPreferences.Editor e = getPrefs.edit();
            e.putBoolean("firstopen", false);
            // commit() writes synchronously, so the flag is already cleared in storage before the
            // language and ad setup below run.
            e.commit();
        }

        if (isFirstStart) {

            // On a first start the device language is used for this launch whatever it is, but it
            // is saved only when it matches one of the 17 codes checked below. Example: a device
            // language of "de" is applied and stored, while "hi" is applied now but not stored, so
            // the next launch reads the "en" fallback.
            languageToLoad = Locale.getDefault().getLanguage();

            if (languageToLoad.equalsIgnoreCase("ar")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("cs")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("de")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("es")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("et")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("fr")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("it")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("ja")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("ko")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("nl")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("pl")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("pt")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("ro")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("ru")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("sv")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("vi")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }

            if (languageToLoad.equalsIgnoreCase("zh")) {
                PreferenceHelper.putString(SplashScreenActivity.this,
                        getString(R.string.language_key), languageToLoad);
            }
        }

        // Replaces the locale on the activity's resource configuration. setContentView has already
        // run, so this affects strings and resources looked up from here on.
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);

        // App-open ads are held off from here until openHomeActivity clears the flag.
        MyApplication.adsDisabled = true;

        // The listener does nothing with the initialization result, and the shown ad loads do not
        // wait for it.
        MobileAds.initialize(this, NoOpInitializationListener.instance);

        // Fixed test-device ids, copied into a mutable list before being passed to RequestConfiguration.
        List<String> testDeviceIds = Arrays.asList("53930D34DF376EFCCA944B9CC15D02C4", "E4E67A42BEAC037B66951D1E43082569");
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        if (testDeviceIds != null) {
            deviceIdList.addAll(testDeviceIds);
        }
        // The two -1 values leave the SDK's child-directed and under-age tags unspecified, and
        // null sets no maximum content rating, so only the test device list is configured.
        MobileAds.setRequestConfiguration(new RequestConfiguration(-1, -1, null, deviceIdList));

        // Initialize the Audience Network SDK
        testDeviceIds = Arrays.asList("ee436535-43b6-45e6-8f73-e10bf35accf7");
        AudienceNetworkAds.initialize(this);
        // Audience Network starts with a single test device registered through AdSettings.
        AdSettings.addTestDevices(testDeviceIds);

        // Reset on every launch, because the static value outlives earlier instances of the
        // activity.
        splashVisible = true;
        handler = new Handler();
        // The overlay check runs after one second on the handler field, whose callbacks onDestroy
        // removes, so leaving the splash first cancels it.
        handler.postDelayed(new OverlayPermissionRunnable(SplashScreenActivity.this), 1000);
    }


    /**
     * Returns true when the package manager finds the named package, and NameNotFoundException,
     * the not-installed case, gives false.
     */
    public boolean isFacebookInstalled(PackageManager pm) {
        try {
            pm.getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Removing every callback and message with a null token stops the delayed overlay check
        // from running against a destroyed activity.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }
        if (fbInterstitial != null) {
            // Releases the Audience Network ad whether or not it was shown.
            fbInterstitial.destroy();
        }
        super.onDestroy();
    }
}
