// Stand-in for Google Mobile Ads AdError.
package com.google.android.gms.ads;

/** An ad error: a numeric code and a message. */
public class AdError {
    /** The code the stand-ins use for every load: no ad was available (no fill). */
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
