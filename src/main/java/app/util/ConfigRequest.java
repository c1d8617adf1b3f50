/*
 * Fetches a remote configuration as text and applies it to the app's ad settings.
 * parseNetworkResponse decodes the body with the response charset and builds a Volley cache entry
 * from the Date, Cache-Control, Expires, Last-Modified and ETag headers. deliverResponse then
 * parses the text as JSON, copies ad unit ids and network choices into static MyApplication fields
 * and starts the splash ad. The listener passed in must be a StringResponseListener, whose
 * activity supplies the Facebook check and the splash ad.
 */
package app.util;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;

import app.listeners.StringResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.NetworkResponse;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ConfigRequest extends Request {
    /**
     * Read under lock in deliverResponse; when it is null, the response is dropped without
     * touching any setting.
     */
    public Response.Listener<String> listener;
    public final Object lock = new Object();

    public ConfigRequest(int method, String url, Response.Listener<String> listener2, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener2;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // An unsupported charset name falls back to the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        Cache.Entry entry = null;
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // Without a header map, no cache entry is built and Volley does not cache the response.
        if (headers != null) {
            long serverDate = 0;
            String headerValue = headers.get("Date");
            if (headerValue != null) {
                serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            long maxAgeSeconds = 0;
            long staleWhileRevalidateSeconds = 0;
            String headerValue2 = headers.get("Cache-Control");
            if (headerValue2 != null) {
                hasCacheControl = true;
                // Tokens are trimmed before matching, and a later max-age or
                // stale-while-revalidate token overwrites an earlier one.
                for (String token : headerValue2.split(",", 0)) {
                    String token2 = token.trim();
                    if (token2.equals("no-cache") || token2.equals("no-store")) {
                        // no-cache or no-store ends parsing at once with no cache entry, ignoring
                        // every other header.
                        return new Response<>(parsed, (Cache.Entry) null);
                    } else if (token2.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age="; a value that is not a number leaves
                            // the previous one, 0 at first.
                            maxAgeSeconds = Long.parseLong(token2.substring(8));
                        } catch (Exception ex) {
                        }
                    } else if (token2.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
                            staleWhileRevalidateSeconds = Long.parseLong(token2.substring(23));
                        } catch (Exception ex2) {
                        }
                    } else if (token2.equals("must-revalidate") || token2.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }
            long serverExpires = 0;
            String headerValue3 = headers.get("Expires");
            if (headerValue3 != null) {
                serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue3);
            }
            String headerValue4 = headers.get("Last-Modified");
            long lastModified = headerValue4 != null ? HttpHeaderParser.parseDateAsEpoch(headerValue4) : 0;
            String serverEtag = headers.get("ETag");
            long softExpire;
            long finalExpire;
            // With max-age=60 and stale-while-revalidate=30, softTtl is now+60000 ms and ttl is
            // now+90000 ms; with must-revalidate, ttl equals softTtl. A Cache-Control header
            // without max-age makes the entry stale at once.
            if (hasCacheControl) {
                softExpire = maxAgeSeconds * 1000 + now;
                if (mustRevalidate) {
                    finalExpire = softExpire;
                } else {
                    finalExpire = staleWhileRevalidateSeconds * 1000 + softExpire;
                }
            } else {
                // Without Cache-Control, fall back to the Expires header relative to the server date
                if (serverDate > 0 && serverExpires >= serverDate) {
                    // Date 10:00:00 and Expires 10:05:00 give both TTLs as now+300000 ms. Using
                    // the difference keeps the server's clock out of the device's time. A missing
                    // Date or an Expires earlier than Date gives 0.
                    finalExpire = now + (serverExpires - serverDate);
                } else {
                    finalExpire = 0;
                }
                softExpire = finalExpire;
            }
            // Volley hands cached data back to this method on a cache hit, so the raw bytes are
            // stored rather than the decoded string.
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = serverEtag;
            entry.softTtl = softExpire;
            entry.ttl = finalExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        return new Response<>(parsed, entry);
    }

    @Override
    public void deliverResponse(Object o) {
        // The class extends the raw Request type, so the parsed value arrives as Object.
        String response = (String) o;
        Response.Listener<String> listener2;
        synchronized (this.lock) {
            listener2 = this.listener;
        }
        if (listener2 != null) {
            StringResponseListener listener1 = (StringResponseListener) listener2;
            try {
                JSONObject obj = new JSONObject(response);
                // getString throws if a key is missing and jumps to the catch: fields assigned
                // before that key keep their new values and later ones keep their old values.
                MyApplication.adUnitId = obj.getString("Google_App_Open_Id");
                MyApplication.interstitialAdUnitId = obj.getString("Google_Interstitial_Id");
                MyApplication.bannerAdUnitId = obj.getString("Google_Banner_Id");
                // The value is discarded, but a missing key still throws and ends the parse.
                obj.getString("Google_Rewarded_Id");
                obj.getString("Google_Native_Id");
                MyApplication.facebookInterstitialId = obj.getString("Facebook_Interstitial_Id");
                MyApplication.facebookBannerId = obj.getString("Facebook_Banner_Id");
                obj.getString("Facebook_Native_Id");
                String bannerAds = obj.getString("bannerAds");
                String backupBannerAds = obj.getString("bannerErrorAds");
                // Facebook is kept as the banner network only when the activity reports Facebook
                // installed. Otherwise the network is Google if that is the backup, else both
                // fields are None. With bannerAds Facebook, bannerErrorAds Google and Facebook
                // absent, bannerAdNetwork becomes Google.
                if (bannerAds.equalsIgnoreCase("Facebook") && !listener1.activity.isFacebookInstalled(listener1.activity.getPackageManager())) {
                    if (backupBannerAds.equalsIgnoreCase("Google")) {
                        MyApplication.bannerAdNetwork = "Google";
                        MyApplication.bannerErrorAds = backupBannerAds;
                    } else {
                        MyApplication.bannerAdNetwork = "None";
                        MyApplication.bannerErrorAds = "None";
                    }
                } else {
                    MyApplication.bannerAdNetwork = bannerAds;
                    MyApplication.bannerErrorAds = backupBannerAds;
                }
                String interstitialAds = obj.getString("interstitialAds");
                String backupInterstitialAds = obj.getString("interstitialErrorAds");
                // Interstitials follow the same rule as banners, with the test written the other
                // way round.
                if (!interstitialAds.equalsIgnoreCase("Facebook") || listener1.activity.isFacebookInstalled(listener1.activity.getPackageManager())) {
                    MyApplication.interstitialAdNetwork = interstitialAds;
                    MyApplication.interstitialErrorAds = backupInterstitialAds;
                } else if (backupInterstitialAds.equalsIgnoreCase("Google")) {
                    MyApplication.interstitialAdNetwork = "Google";
                    MyApplication.interstitialErrorAds = backupInterstitialAds;
                } else {
                    MyApplication.interstitialAdNetwork = "None";
                    MyApplication.interstitialErrorAds = "None";
                }
                String nativeAds = obj.getString("nativeAds");
                String backupNativeAds = obj.getString("nativeErrorAds");
                // The result of this comparison is discarded, so no native ad setting is stored.
                if (nativeAds.equalsIgnoreCase("Facebook") && !listener1.activity.isFacebookInstalled(listener1.activity.getPackageManager())) {
                    backupNativeAds.equalsIgnoreCase("Google");
                }
                MyApplication.splashAdNetwork = obj.getString("splashAds");
                obj.getString("exitAds");
                obj.getString("adsRewarded");
                MyApplication.adNetwork = obj.getString("appOpen");
                // getInt accepts a number or a numeric string; anything else throws into the
                // catch.
                MyApplication.adInterval = obj.getInt("count");
                listener1.activity.showSplashAd();
            } catch (Exception e) {
                e.printStackTrace();
                // The splash ad still starts after a failed parse, using whatever fields were set
                // before the failure.
                listener1.activity.showSplashAd();
            }
        }
    }
}
