// Stand-in for Play services ClientSettings.
package com.google.android.gms.common.internal;

/** Settings a client is built with; none are needed here. */
public class ClientSettings {
}
