// Stand-in for Play services TelemetryData.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;

/** One batch of client telemetry: its format version and its values. */
public class TelemetryData {
    public final int version;
    public final Bundle values;

    public TelemetryData(int version, Bundle values) {
        this.version = version;
        this.values = values;
    }

    /** Writes the batch into a parcel for the telemetry service. */
    public void writeTo(Parcel parcel) {
        parcel.writeInt(version);
        parcel.writeBundle(values);
    }
}
