// Stand-in for Play services ConnectionCallbacks.
package com.google.android.gms.common.api.internal;

/** Told about a client's connection; nothing in this code listens. */
public interface ConnectionCallbacks {
}
