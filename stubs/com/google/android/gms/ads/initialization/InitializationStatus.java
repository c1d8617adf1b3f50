// Stand-in for Google Mobile Ads InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The state of the ad SDK after initialisation (no mediation adapters to report on). */
public interface InitializationStatus {
}
