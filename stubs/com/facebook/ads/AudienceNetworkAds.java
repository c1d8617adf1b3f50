// Stand-in for Facebook Audience Network AudienceNetworkAds: SDK initialisation.
package com.facebook.ads;

import android.content.Context;

/** Initialises the (absent) SDK. */
public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
