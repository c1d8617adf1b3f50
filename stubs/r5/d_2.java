// Stand-in for Play services' client-telemetry feature constants (minified as r5.d_2).
package r5;

/** The feature a telemetry call needs, and the features the telemetry service offers. */
public final class d_2 {
    public static final d5.d_2 a = new d5.d_2("CLIENT_TELEMETRY", 1L);
    public static final d5.d_2[] b = {a};
}
