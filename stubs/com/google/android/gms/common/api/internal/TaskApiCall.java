// Stand-in for Play services TaskApiCall with its Builder.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

/** A call to a Play services service, with the features it needs. */
public class TaskApiCall {
    public final RemoteCall call;
    public final boolean autoResolveMissingFeatures;
    /**
     * Nothing here compares these with the service's features before the call runs, as Play
     * services does.
     */
    public final Feature[] features;

    TaskApiCall(Builder builder) {
        this.call = builder.call;
        this.autoResolveMissingFeatures = builder.autoResolveMissingFeatures;
        this.features = builder.features;
    }

    /** Builder: the call, whether missing features may be resolved, and the features needed. */
    public static final class Builder {
        public RemoteCall call;
        public boolean autoResolveMissingFeatures = true;
        public Feature[] features;

        public TaskApiCall build() {
            return new TaskApiCall(this);
        }
    }
}
