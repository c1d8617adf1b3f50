// Stand-in for Play services' client-telemetry feature constants (minified as r5.d_2).
package r5;

import com.google.android.gms.common.Feature;

/** The feature a telemetry call needs, and the features the telemetry service offers. */
public final class d_2 {
    public static final Feature a = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] b = {a};
}
