// Stand-in for Play services GoogleApi.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The public face of a Play services API: submits calls to a client built for them. */
public class GoogleApi<O> {
    public final Context context;
    public final Api<O> api;
    public final O options;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /** Runs call on a new client of the API; with no queue of calls here, it runs at once. */
    public final Task<Void> doBestEffortWrite(TaskApiCall call) {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        // A new client with null callbacks is built per call, where the real API reuses a managed
        // connection and queues calls.
        api.clientBuilder.buildClient(context, context.getMainLooper(), new ClientSettings(), options, null, null)
                .execute(call, task);
        return task.getTask();
    }

    /** Settings of a GoogleApi. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
