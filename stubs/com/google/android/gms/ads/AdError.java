// Stand-in for Google Mobile Ads AdError.
package com.google.android.gms.ads;

/** An ad error: a numeric code and a message. */
public class AdError {
    public final int code;
    public final String message;

    /**
     * Unlike the real class, no domain or cause is kept.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
