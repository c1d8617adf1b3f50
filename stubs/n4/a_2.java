// Stand-in for Google Mobile Ads InitializationStatus (minified n4.a_2).
package n4;

/** The state of the ad SDK after initialisation (no mediation adapters to report on). */
public class a_2 {
}
