/*
 * GmsClient subclass that binds to the telemetry service and exposes it as a
 * TelemetryServiceProxy. The base class binds with the start action and descriptor, hands the
 * returned binder to createServiceInterface, and attaches the bundle from
 * getGetServiceRequestExtraArgs, which carries the api name from the options kept at construction.
 * Dynamic lookup is on and the API features are TelemetryFeatures.ALL.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import java.util.Objects;

public final class TelemetryServiceClient extends GmsClient {
    /**
     * Null is accepted here, but getGetServiceRequestExtraArgs then throws NullPointerException.
     */
    public final TelemetryLoggingOptions request;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The options are kept so that getGetServiceRequestExtraArgs() can add their api name to the request bundle.
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.request = options;
    }

    @Override
    public final int getMinApkVersion() {
        // Fixed minimum version value reported to the base class.
        return 203400000;
    }

    @Override
    public final String getStartServiceAction() {
        // The descriptor returned by getServiceDescriptor() must match the one queried in
        // createServiceInterface(), or the local lookup never matches.
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        Object proxy;
        // A null binder yields a null interface; an in-process binder whose local interface is
        // already a TelemetryServiceProxy is reused, and any other binder is wrapped in a new
        // proxy.
        if (binder == null) {
            proxy = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof TelemetryServiceProxy) {
                proxy = (TelemetryServiceProxy)localInterface;
            } else {
                proxy = new TelemetryServiceProxy(binder);
            }
        }

        return (IInterface)proxy;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions options = this.request;
        Objects.requireNonNull(options);
        Bundle bundle = new Bundle();
        String apiName = options.api;
        // The api key is written only when the options name one, so the bundle can be empty.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }

        return bundle;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }
}
