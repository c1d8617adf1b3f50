// Stand-in for Google Mobile Ads AdRequest with its Builder.
package com.google.android.gms.ads;

/** An ad request; it carries nothing the stand-ins need, as no load ever fills. */
public class AdRequest {
    /** The code the stand-ins use for every load: no ad was available (no fill). */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Nothing from the builder is kept.
     */
    protected AdRequest(Builder builder) {
    }

    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
