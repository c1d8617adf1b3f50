/*
 * Keeps one app-open ad cached for the process and shows it when the app comes to the foreground.
 * Activity callbacks keep currentActivity on the latest started or resumed activity, and the
 * process lifecycle's ON_START runs onStart. onStart either shows the cached ad or starts a load
 * that only caches it. The ad, its load time and the static isShowingAd flag are shared with the
 * full-screen callbacks, which clear the ad and reload after a dismissal.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.List;

import ads.AppOpenCallback;
import ads.TrackedActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * This is the activity show() uses; it becomes null when that activity is destroyed and stays
     * null until another one starts.
     */
    public Activity currentActivity;
    public static boolean isShowingAd = false;
    public long loadTimeMillis = 0;
    public final MyApplication application;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.sInstance.mRegistry.addObserver(this);
    }

    public void loadAd() {
        // Skips the request while a fresh ad is cached, so repeated starts don't reload it.
        if (isAdAvailable()) {
            return;
        }

        // Unlike AppOpenLoadCallback, this callback only caches the ad. A failed load leaves
        // nothing cached, so the next onStart tries again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            // ad loaded
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                loadTimeMillis = (new Date()).getTime();
            }

            // ad failed to load
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        AppOpenAd.load(this.application, MyApplication.adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable() {
        // An ad is usable for 4 × 3,600,000 ms, which is four hours. An ad loaded at 10:00 can be
        // shown at 13:59, but at 14:01 it counts as stale and a new one is requested.
        return appOpenAd != null && (new Date()).getTime() - loadTimeMillis < (4 * 3600000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With MyApplication's initial values (adsDisabled true, adNetwork "None"), this whole
        // branch is skipped.
        if (!MyApplication.adsDisabled && MyApplication.adNetwork.equalsIgnoreCase("Google")) {
            if (!isShowingAd && isAdAvailable()) {
                List<TrackedActivity> list = MyApplication.pendingItems;
                AppOpenCallback fullScreenContentCallback = new AppOpenCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                // This runs when an ad is already showing or none is fresh. In the first case
                // loadAd returns at once if the cached ad is still fresh.
                loadAd();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed; a newer one stays current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
