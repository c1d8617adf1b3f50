// Stand-in for Google Mobile Ads LoadAdError.
package com.google.android.gms.ads;

/** The error a failed ad load reports; the stand-ins only ever report "no fill". */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error every load of the stand-ins ends with. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
