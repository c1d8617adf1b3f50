/*
 * Factory the GoogleApi machinery calls to create the connection client for the telemetry API,
 * passing its context, looper, settings and callbacks through.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper handler, ClientSettings clientOptions, Object hostUtility, ConnectionCallbacks clientCallbacks, OnConnectionFailedListener listener) {
        // Casts the options argument to TelemetryLoggingOptions; an options object of any other type throws
        // ClassCastException.
        TelemetryLoggingOptions settings = (TelemetryLoggingOptions) hostUtility;
        // The options go to TelemetryServiceClient, which later reads their api name for the
        // service request.
        return new TelemetryServiceClient(context, handler, clientOptions, settings, clientCallbacks, listener);
    }
}
