// Stand-in for Play services Api with its AbstractClientBuilder, Client and ClientKey.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A Play services API: its name and the builder of the client that talks to its service. */
public final class Api<O> {
    public final String name;
    public final AbstractClientBuilder clientBuilder;
    public final ClientKey<?> clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey<?> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** Builds the client of one connection; options are the API's options object. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener);
    }

    /** A client of a Play services API. */
    public interface Client {
        /** Connects to the service, runs call on this client and completes the task with its outcome. */
        void execute(TaskApiCall call, TaskCompletionSource<Void> task);
    }

    /** Identifies the clients of one API. */
    public static final class ClientKey<C> {
    }
}
