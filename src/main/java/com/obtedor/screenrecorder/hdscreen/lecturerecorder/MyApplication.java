/*
 * Process-wide entry point that holds the ad settings as static fields read by the ad classes.
 * When the process starts, it sets up the Mobile Ads SDK with a test-device list. It creates the
 * AppOpenManager last, after the SDK configuration is in place.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.TrackedActivity;

import com.android.volley.RequestQueue;

public class MyApplication extends Application {
    public static MyApplication instance;

    public AppOpenManager appOpenManager;
    public RequestQueue requestQueue;


    public static String adUnitId = "";
    public static List<TrackedActivity> pendingItems;
    public static String bannerAdUnitId = "";
    public static String interstitialAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static String rewardedAdUnitId = "";
    public static String bannerAdNetwork = "None";
    public static String interstitialAdNetwork = "None";
    /**
     * AppOpenManager.onStart handles app-open ads only when this equals "Google", ignoring case.
     */
    public static String adNetwork = "None";
    public static String nativeAdNetwork = "None";
    public static String rewardedAdNetwork = "None";
    public static String splashAdNetwork = "None";
    public static int adInterval = 1;
    public static int adCounter;
    /**
     * This starts as true, which stops AppOpenManager.onStart from showing or loading anything.
     */
    public static boolean adsDisabled = true;
    // Facebook placements and the networks tried when the chosen one fails to load.
    public static String facebookBannerId = "";
    public static String facebookInterstitialId = "";
    public static String bannerErrorAds = "None";
    public static String interstitialErrorAds = "None";


    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) {
            synchronized (MyApplication.class) {
                instance = this;
            }
        }
        pendingItems = new ArrayList<>();
        this.instance = this;
        // The initialization result is ignored; the empty listener only satisfies the call.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List<String> testDeviceIds = Arrays.asList(new String[]{"YOUR_TEST_DEVICE_ID"});
        ArrayList<String> testDeviceIdList = new ArrayList<>();
        testDeviceIdList.clear();
        if (testDeviceIds != null) {
            testDeviceIdList.addAll(testDeviceIds);
        }
        // The two -1 values leave the child-directed and under-age tags unspecified, and null sets
        // no content rating limit, so only the test device list is configured.
        RequestConfiguration requestConfiguration = new RequestConfiguration(
                -1, -1, null, testDeviceIdList);
        MobileAds.setRequestConfiguration(requestConfiguration);
        appOpenManager = new AppOpenManager(this);
    }

        /**
         * Single-method listener that the app-open callbacks notify when the ad step ends. They
         * cast it to SplashCompleteCallback, so any instance passed to them must also implement
         * that type.
         */
        public interface AdFlowListener {
        void onComplete();
    }
}
