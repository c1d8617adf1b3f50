// Stand-in for Google Mobile Ads AdRequest with its Builder.
package com.google.android.gms.ads;

/** An ad request; it carries nothing the stand-ins need, as no load ever fills. */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    /** Builds a request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
