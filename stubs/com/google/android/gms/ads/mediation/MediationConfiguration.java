// Stand-in for Google Mobile Ads MediationConfiguration.
package com.google.android.gms.ads.mediation;

/** The settings of one mediation network; there are none, as no mediation adapters exist. */
public class MediationConfiguration {
}
