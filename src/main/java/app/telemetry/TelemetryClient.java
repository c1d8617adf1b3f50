/*
 * Sends TelemetryData to the client telemetry service through the GoogleApi machinery. The static
 * API pairs the name ClientTelemetry.API with a TelemetryClientBuilder, which the library uses to
 * build a TelemetryServiceClient from the options given to the constructor. Each log call is
 * wrapped in a TaskApiCall and sent as a best-effort write, returning a Task<Void>.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    public static final Api<TelemetryLoggingOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        TelemetryClientBuilder telemetrySettings = new TelemetryClientBuilder();
        Api<TelemetryLoggingOptions> clientTelemetryApi = new Api<>("ClientTelemetry.API", telemetrySettings, clientKey);
        API = clientTelemetryApi;
    }

    /**
     * Wraps requestData in a TelemetryRemoteCall and submits it as a best-effort write, returning a
     * handle with a Void result.
     */
    public final Task<Void> log(TelemetryData requestData) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder();
        // Declares the call as needing CLIENT_TELEMETRY; with autoResolveMissingFeatures false the
        // builder is told not to resolve that feature when the service lacks it.
        builder.features = new Feature[]{TelemetryFeatures.CLIENT_TELEMETRY};
        builder.autoResolveMissingFeatures = false;
        builder.call = new TelemetryRemoteCall(requestData, 0);
        return doBestEffortWrite(builder.build());
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        // The shared static API and default settings are used for every instance; only context and
        // options vary.
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
