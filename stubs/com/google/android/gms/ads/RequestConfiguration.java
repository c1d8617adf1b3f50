// Stand-in for Google Mobile Ads RequestConfiguration.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Request settings: child-directed and under-age tags, maximum content rating, test devices. */
public class RequestConfiguration {
    public final int childDirected;
    public final int underAge;
    public final String maxRating;
    public final List<String> testDeviceIds;

    public RequestConfiguration(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxRating = maxRating;
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
    }
}
