// Stand-in for Play services TelemetryLoggingOptions (minified as g5.r).
package g5;

/** Options of the telemetry client: b is the name of the API being reported on. */
public class r {
    public final String b;

    public r(String apiName) {
        this.b = apiName;
    }
}
