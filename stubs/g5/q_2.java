// Stand-in for Play services TelemetryLoggingClient (minified as g5.q_2).
package g5;

/** Sends telemetry data to Play services. */
public interface q_2 {
    y5.g_2<Void> d(p data);
}
