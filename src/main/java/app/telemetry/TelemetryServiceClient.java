package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import f5.i_2;

import g5.f_2;
import g5.r;

import java.util.Objects;

public final class TelemetryServiceClient extends f_2 {
    public final r request;

    public TelemetryServiceClient(Context context, Looper looper, g5.c_2 clientSettings, r options, f5.c_2 connectionCallbacks, i_2 connectionFailedListener) {
        // The options are kept so that t() can add their api name to the request bundle.
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.request = options;
    }

    @Override
    public final int e() {
        return 203400000;
    }

    @Override
    public final String x() {
        // The descriptor returned by w() must match the one queried in o(), or the local lookup
        // never matches.
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface o(IBinder binder) {
        // A null binder gives a null interface.
        Object proxy;
        if (binder == null) {
            proxy = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // An in-process implementation is used directly; a remote binder gets wrapped in a new
            // proxy.
            if (localInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy)localInterface;
            } else {
                proxy = new TelemetryServiceProxy(binder);
            }
        }

        return (IInterface)proxy;
    }

    @Override
    public final Bundle t() {
        r options = this.request;
        // Throws NullPointerException if the client was built with null options.
        Objects.requireNonNull(options);
        Bundle bundle = new Bundle();
        String apiName = options.b;
        // The "api" key is left out when the options carry no name, so the bundle may be empty.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }

        return bundle;
    }

    @Override
    public final boolean y() {
        return true;
    }

    @Override
    public final d5.d_2[] r() {
        return r5.d_2.b;
    }
}
