/*
 * Runs the app's launch path under Robolectric. SplashScreenActivity applies a language and sends
 * the user through the overlay and storage permission screens. It reads ad settings from the URL
 * in the ads.config.url system property into static MyApplication fields, then shows or skips a
 * splash ad before reaching HomeActivity. That configuration lives in statics (MyApplication,
 * AppOpenManager.isShowingAd, AdManager.instance) and in a system property, so reset puts all of
 * it back before every test. tearDown restores the locale, clears the property and stops any
 * server. A test that needs a served config must call serve before it launches.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SceenOverlayPermit;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.SplashScreenActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.StoragePerActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import ads.AdManager;
import ads.InterstitialCallback;

/** Launch flow: language, permission screens, ad configuration, splash ad, exit, app-open ads. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * The four permissions in the order the storage screen must request them; assertArrayEquals
     * checks order, and the result arrays passed to onRequestPermissionsResult line up index by
     * index, so index 0 is read storage.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Set only by serve and null in tests that never start a server, which is why tearDown checks
     * it before stopping.
     */
    private HttpServer server;
    /**
     * Default locale captured before each test, because splashLanguage changes the JVM default and
     * later tests would otherwise run in that language.
     */
    private Locale locale;

    @Before
    public void reset() {
        locale = Locale.getDefault();
        // Default URL for every test; adConfigurationFailuresStillReachHome launches against it
        // without calling serve and expects that fetch to fail and still reach home.
        System.setProperty("ads.config.url", "http://127.0.0.1:1/");
        // Empty ids and the network name None are the baseline the failure test compares against
        // after a partial config.
        MyApplication.adUnitId = MyApplication.interstitialAdUnitId = MyApplication.bannerAdUnitId = "";
        MyApplication.facebookInterstitialId = MyApplication.facebookBannerId = "";
        MyApplication.bannerAdNetwork = MyApplication.bannerErrorAds = MyApplication.interstitialAdNetwork = "None";
        MyApplication.interstitialErrorAds = MyApplication.splashAdNetwork = MyApplication.adNetwork = "None";
        // Tests that call showInterstitial first set adCounter equal to adInterval.
        MyApplication.adInterval = 1;
        MyApplication.adCounter = 0;
        // Ads start off, so the first resume in appOpenAdOnReturnToForeground asks for no app-open
        // ad.
        MyApplication.adsDisabled = true;
        AppOpenManager.isShowingAd = false;
        // Clearing the singleton makes AdManager.getInstance build a fresh manager, so no loaded
        // or pending ad carries over from an earlier test.
        AdManager.instance = null;
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        System.clearProperty("ads.config.url");
        if (server != null) {
            // A delay of 0 stops the server at once, freeing its port and thread before the next
            // test.
            server.stop(0);
        }
    }

    /** First start applies the device language and stores it only when listed; later starts apply the stored one. */
    @Test
    public void firstStartLanguage() {
        // Device de on a first start: the splash applies de and stores it, then a start with
        // device fr still shows de because the stored value wins.
        assertEquals("de", splashLanguage("de"));
        assertEquals("de", storedLanguage());
        assertEquals("de", splashLanguage("fr"));
        // Clearing preferences starts over as on a fresh install, so the device language counts
        // again.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // hi is applied on that start but not stored; the next start, with nothing stored, gives
        // en, so later starts no longer follow the device language.
        assertEquals("hi", splashLanguage("hi"));
        assertNull(storedLanguage());
        assertEquals("en", splashLanguage("hi"));
    }

    /** Without overlays the splash opens the permit screen, whose button asks the setting; refused it stays, allowed it moves on. */
    @Test
    public void overlayPermissionScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper clock by one second so navigation the splash posts with a delay
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SceenOverlayPermit.class.getName(), intent.getComponent().getClassName());
        assertEquals("Splash", intent.getStringExtra("flag"));
        // Built from the captured intent so the permit screen receives the Splash flag extra.
        SceenOverlayPermit permit = Robolectric.buildActivity(SceenOverlayPermit.class, intent).setup().get();
        permit.findViewById(R.id.enabule).performClick();
        Intent setting = shadowOf(permit).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:" + permit.getPackageName(), setting.getDataString());
        // The button's start is also recorded as a for-result request with code 12, which is
        // replayed below.
        ShadowActivity.IntentForResult request = shadowOf(permit).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        // Both replays pass RESULT_CANCELED, so the screen decides from canDrawOverlays and not
        // from the result code: refused it stays open and starts nothing, allowed it opens the
        // storage screen and finishes.
        shadowOf(permit).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(permit.isFinishing());
        assertNull(shadowOf(permit).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(permit).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertStarted(permit, StoragePerActivity.class);
        assertTrue(permit.isFinishing());
    }

    /** The storage screen's start button requests the four permissions (251), asks through a dialog when a rationale is due, and goes home once read is granted. */
    @Test
    public void storagePermissionScreen() {
        StoragePerActivity screen = Robolectric.buildActivity(StoragePerActivity.class).setup().get();
        // With nothing granted and no rationale due, the click requests at once; the shadow also
        // records the request as a started ACTION_REQUEST_PERMISSIONS intent, which is consumed
        // here so the later start checks see only real navigation.
        screen.findViewById(R.id.storage_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(251, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        // -1 means denied and 0 granted; read storage denied keeps the user here even with the
        // other three granted.
        screen.onRequestPermissionsResult(251, PERMISSIONS, new int[]{-1, 0, 0, 0});
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onRequestPermissionsResult(251, PERMISSIONS, new int[]{0, 0, 0, 0});
        assertStarted(screen, HomeActivity.class);
        assertTrue(screen.isFinishing());

        // From here read storage needs a rationale, so start shows a dialog and requests nothing
        // until a button is clicked; either button then requests all four with 251.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            StoragePerActivity asked = Robolectric.buildActivity(StoragePerActivity.class).setup().get();
            asked.findViewById(R.id.storage_start).performClick();
            assertNull(shadowOf(asked).getLastRequestedPermission());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // Runs whatever the dialog click posted to the main looper before the request is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(PERMISSIONS, shadowOf(asked).getLastRequestedPermission().requestedPermissions);
            assertEquals(251, shadowOf(asked).getLastRequestedPermission().requestCode);
        }

        // With read storage already granted, start requests nothing and goes straight home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StoragePerActivity granted = Robolectric.buildActivity(StoragePerActivity.class).setup().get();
        granted.findViewById(R.id.storage_start).performClick();
        assertStarted(granted, HomeActivity.class);
        assertTrue(granted.isFinishing());
    }

    /** The splash fetches the sample config from the local server into MyApplication and goes home; Google banners stay empty and interstitials run the follow-up at once. */
    @Test
    public void adConfiguration() throws Exception {
        // Path resolves against the working directory of the test run.
        byte[] json = Files.readAllBytes(Paths.get("stubs/ads_config.json"));
        // Must run before launch so the splash fetches from this server instead of the default
        // URL.
        serve(json);
        Activity home = Start.launch();
        assertTrue(home instanceof HomeActivity);
        JSONObject o = new JSONObject(new String(json, "UTF-8"));
        // Every config key is paired with the MyApplication field it fills, in one list so a
        // mismatch shows all values together; count fills adInterval.
        assertEquals(Arrays.asList(o.getString("Google_App_Open_Id"), o.getString("Google_Interstitial_Id"),
                        o.getString("Google_Banner_Id"), o.getString("Facebook_Interstitial_Id"), o.getString("Facebook_Banner_Id"),
                        o.getString("bannerAds"), o.getString("bannerErrorAds"), o.getString("interstitialAds"),
                        o.getString("interstitialErrorAds"), o.getString("splashAds"), o.getString("appOpen"), o.getInt("count")),
                Arrays.asList(MyApplication.adUnitId, MyApplication.interstitialAdUnitId, MyApplication.bannerAdUnitId,
                        MyApplication.facebookInterstitialId, MyApplication.facebookBannerId, MyApplication.bannerAdNetwork,
                        MyApplication.bannerErrorAds, MyApplication.interstitialAdNetwork, MyApplication.interstitialErrorAds,
                        MyApplication.splashAdNetwork, MyApplication.adNetwork, MyApplication.adInterval));
        assertEquals("Google", MyApplication.bannerAdNetwork);
        // The banner view is created, yet the adBanner container stays without children.
        assertNotNull(AdManager.getInstance().bannerView);
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.adBanner)).getChildCount());
        // One-element array so the lambda can record the call, since captured locals must be
        // effectively final.
        boolean[] followed = new boolean[1];
        // With the counter at the interval and no interstitial loaded, showInterstitial runs the
        // follow-up before it returns.
        MyApplication.adCounter = MyApplication.adInterval;
        AdManager.getInstance().showInterstitial(home, () -> followed[0] = true);
        assertTrue(followed[0]);
    }

    /** An interstitial that fails to show runs the action waiting behind it and loads the next ad. */
    @Test
    public void interstitialFailingToShowRunsWaitingAction() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AdManager manager = AdManager.getInstance();
        com.google.android.gms.ads.FullScreenContentCallback[] callback = new com.google.android.gms.ads.FullScreenContentCallback[1];
        // Stub ad that keeps the callback it is given and shows nothing, so the test chooses when
        // the failure fires.
        manager.loadedAd = new com.google.android.gms.ads.interstitial.InterstitialAd() {
            @Override public void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback c) { callback[0] = c; }
            @Override public void show(Activity activity) { }
        };
        // The app's InterstitialCallback is the object whose failure path is checked.
        manager.loadedAd.setFullScreenContentCallback(new InterstitialCallback(manager, home));
        MyApplication.interstitialAdNetwork = "Facebook";
        // With this network and the counter at the interval, showInterstitial goes through
        // loadedAd and must hold the follow-up back.
        MyApplication.adCounter = MyApplication.adInterval;
        boolean[] followed = new boolean[1];
        manager.showInterstitial(home, () -> followed[0] = true);
        assertFalse(followed[0]);
        // The failure must run the waiting follow-up, drop loadedAd and start loading a new
        // interstitialAd.
        callback[0].onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(0, "Ad failed to show."));
        assertTrue(followed[0]);
        assertNull(manager.loadedAd);
        assertNotNull(manager.interstitialAd);
    }

    /** A config server that is down, or a config missing a key, still leads home; the keys before the missing one are kept. */
    @Test
    public void adConfigurationFailuresStillReachHome() throws Exception {
        // No serve call: the fetch from the default URL fails, yet home is reached and adUnitId
        // stays empty.
        assertTrue(Start.launch() instanceof HomeActivity);
        assertEquals("", MyApplication.adUnitId);
        JSONObject o = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/ads_config.json")), "UTF-8"));
        // Removing bannerAds stops the parse at that key: Google_App_Open_Id and
        // Facebook_Banner_Id, read before it, are kept, while bannerAdNetwork and splashAdNetwork
        // keep the None from reset.
        o.remove("bannerAds");
        serve(o.toString().getBytes("UTF-8"));
        assertTrue(Start.launch() instanceof HomeActivity);
        assertEquals(o.getString("Google_App_Open_Id"), MyApplication.adUnitId);
        assertEquals(o.getString("Facebook_Banner_Id"), MyApplication.facebookBannerId);
        assertEquals("None", MyApplication.bannerAdNetwork);
        assertEquals("None", MyApplication.splashAdNetwork);
    }

    /** Each splash network ends on HomeActivity: the ad ones through their failure callbacks, any other at once. */
    @Test
    public void splashAdChoice() {
        MyApplication.adNetwork = "Google";
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Only Other has started home before the looper runs; the three ad networks get there
        // after idling, through their failure callbacks.
        for (String network : new String[]{"AppOpen", "Google", "Facebook", "Other"}) {
            MyApplication.splashAdNetwork = network;
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            splash.showSplashAd();
            // The network name is the failure message; the check is true only for Other.
            assertEquals(network, network.equals("Other"), shadowOf(splash).peekNextStartedActivity() != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertStarted(splash, HomeActivity.class);
            assertTrue(network, splash.isFinishing());
            // AppOpen registers an AppOpenLoadCallback on the application's manager, and Facebook
            // keeps the interstitial it made.
            if (network.equals("AppOpen")) {
                assertTrue(app.appOpenManager.loadCallback instanceof AppOpenLoadCallback);
            }
            if (network.equals("Facebook")) {
                assertNotNull(splash.fbInterstitial);
            }
        }
    }

    /** Back on home shows the exit dialog: No dismisses it, Yes finishes the app. */
    @Test
    public void exitDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is No: it dismisses the dialog and home stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Yes sits on the neutral button, not the positive one.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /** On return to the foreground AppOpenManager asks for an app-open ad only with ads on and network Google; none is shown. */
    @Test
    public void appOpenAdOnReturnToForeground() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Ads are off from reset, so the first resume leaves no load callback.
        assertNull(app.appOpenManager.loadCallback);
        // Sending home to the background and advancing a second makes the next start count as a
        // return to the foreground.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ads on and network Google before returning, so this resume stores a load callback.
        MyApplication.adsDisabled = false;
        MyApplication.adNetwork = "Google";
        home.start().resume();
        assertNotNull(app.appOpenManager.loadCallback);
        shadowOf(Looper.getMainLooper()).idle();
        // No ad arrives in the test, so appOpenAd stays null and nothing is started.
        assertNull(app.appOpenManager.appOpenAd);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    /**
     * Sets the device language as the JVM default, runs one full splash setup, and returns the
     * language the splash left on its resources.
     */
    private String splashLanguage(String device) {
        Locale.setDefault(new Locale(device));
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get()
                .getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Reads the value under the app's language_key preference; null means nothing is stored.
     */
    private static String storedLanguage() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(RuntimeEnvironment.getApplication().getString(R.string.language_key), null);
    }

    /**
     * Consumes the next started intent, so two calls check two separate starts; a
     * NullPointerException follows if nothing was started.
     */
    private static void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Port 0 lets the system pick a free port. Every path under / gets status 200 and the fixed
     * body, and ads.config.url then points at the server.
     */
    private void serve(byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length equals body.length, so the body must be written whole before
            // close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("ads.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/ads_config.json");
    }
}
