package app.telemetry;

import android.content.Context;

import d5.d_2;
import e5.a_2;
import e5.c_2;
import f5.k_2;

import g5.p;
import g5.q_2;
import g5.r;

import y5.g_2;

public final class TelemetryClient extends c_2<r> implements q_2 {
    public static final e5.a_2<r> API;

    static {
        e5.a_2.f_2 clientKey = new e5.a_2.f_2<>();
        TelemetryClientBuilder telemetrySettings = new TelemetryClientBuilder();
        // The builder creates a TelemetryServiceClient for each connection to this API, under the
        // key created above.
        e5.a_2<r> clientTelemetryApi = new e5.a_2<>("ClientTelemetry.API", telemetrySettings, clientKey);
        API = clientTelemetryApi;
    }

    /**
     * Wraps requestData in a TelemetryRemoteCall and submits it with code 2, returning a handle
     * with a Void result.
     */
    public final g_2<Void> d(p requestData) {
        k_2.a_2 builder = new k_2.a_2();
        builder.c = new d_2[]{r5.d_2.a};
        builder.b = false;
        builder.a = new TelemetryRemoteCall(requestData, 0);
        return c(2, builder.a());
    }

    public TelemetryClient(Context context, r options) {
        super(context, API, options, c_2.a_2.b);
    }
}
