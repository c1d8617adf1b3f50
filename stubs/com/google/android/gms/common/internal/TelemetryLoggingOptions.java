// Stand-in for Play services TelemetryLoggingOptions.
package com.google.android.gms.common.internal;

/** Options of the telemetry client: the name of the API being reported on. */
public class TelemetryLoggingOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
