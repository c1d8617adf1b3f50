// Stand-in for Facebook Audience Network AdError.
package com.facebook.ads;

/** An ad error; the one every load of the stand-ins ends with is NO_FILL. */
public class AdError {
    /** No ad was available. */
    public static final AdError NO_FILL = new AdError();
}
