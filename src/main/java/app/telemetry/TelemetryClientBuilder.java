package app.telemetry;

import android.content.Context;
import android.os.Looper;

import e5.a_2;
import f5.i_2;

import g5.r;

public final class TelemetryClientBuilder extends a_2.a_3 {
    @Override
    public final a_2.e_2 b(Context context, Looper handler, g5.c_2 clientOptions, Object hostUtility, f5.c_2 clientCallbacks, i_2 listener) {
        // Casts the options argument to r; an options object of any other type throws
        // ClassCastException.
        r settings = (r) hostUtility;
        return new TelemetryServiceClient(context, handler, clientOptions, settings, clientCallbacks, listener);
    }
}
