// Stand-in for Facebook Audience Network AdError.
package com.facebook.ads;

/** An ad error: a numeric code and a message. */
public class AdError {
    /** The error every load of the stand-ins ends with: no ad was available. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
