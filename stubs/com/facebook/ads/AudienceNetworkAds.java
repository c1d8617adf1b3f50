// Stand-in for Facebook Audience Network AudienceNetworkAds: SDK initialisation.
package com.facebook.ads;

import android.content.Context;

/** Initialises the (absent) SDK: there is nothing to set up, as no ads are served. */
public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the real call, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
