// Stand-in for Play services OnConnectionFailedListener.
package com.google.android.gms.common.api.internal;

/** Told when a client cannot connect; nothing in this code listens. */
public interface OnConnectionFailedListener {
}
