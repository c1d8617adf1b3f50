// Stand-in for Play services' client-telemetry feature constants.
package app.telemetry;

import com.google.android.gms.common.Feature;

/** The feature a telemetry call needs, and the features the telemetry service offers. */
public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL = {CLIENT_TELEMETRY};
}
