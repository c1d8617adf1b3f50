// Stand-in for Play services TelemetryData (minified as g5.p).
package g5;

import android.os.Bundle;
import android.os.Parcel;

/** One batch of client telemetry: its format version and its values. */
public class p {
    public final int a;
    public final Bundle b;

    public p(int version, Bundle values) {
        this.a = version;
        this.b = values;
    }

    /** Writes the batch into a parcel for the telemetry service. */
    public void writeTo(Parcel parcel) {
        parcel.writeInt(a);
        parcel.writeBundle(b);
    }
}
