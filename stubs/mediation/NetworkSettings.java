// Stand-in for Google Mobile Ads MediationConfiguration (named mediation.NetworkSettings here).
package mediation;

/** The settings of one mediation network; there are none, as no mediation adapters exist. */
public class NetworkSettings {
}
