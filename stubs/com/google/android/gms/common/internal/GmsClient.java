// Stand-in for Play services GmsClient: binds to a Play services service and runs calls on it.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Client of one Play services service. A call binds to the service (its start-service action, package
 * of Play services), wraps the binder with createServiceInterface and runs; where Play services is
 * absent the task fails.
 */
public abstract class GmsClient implements Api.Client, ServiceConnection {
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final int serviceId;
    /** The service's interface while connected, else null. */
    public IInterface service;
    private TaskApiCall call;
    private TaskCompletionSource<Void> task;

    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.serviceId = serviceId;
    }

    /** The lowest Play services version the service needs. */
    public abstract int getMinApkVersion();

    /** The action that starts the service. */
    public abstract String getStartServiceAction();

    /** The descriptor of the service's interface. */
    public abstract String getServiceDescriptor();

    /** The service's interface over binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    /** Extras sent with the bind request. */
    public abstract Bundle getGetServiceRequestExtraArgs();

    /** Whether the service is looked up dynamically; not used here. */
    public abstract boolean getUseDynamicLookup();

    /** The features the service offers. */
    public abstract Feature[] getApiFeatures();

    @Override
    public void execute(TaskApiCall call, TaskCompletionSource<Void> task) {
        this.call = call;
        this.task = task;
        Intent intent = new Intent(getStartServiceAction()).setPackage(PLAY_SERVICES_PACKAGE)
                .putExtras(getGetServiceRequestExtraArgs());
        // getMinApkVersion is never checked and serviceId and getServiceDescriptor go unused,
        // where Play services checks the installed version first.
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            task.setException(new IllegalStateException("Play services is not available"));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createServiceInterface(binder);
        try {
            if (service == null) {
                throw new RemoteException("Play services is not available");
            }
            call.call.accept(this, task);
        } catch (RemoteException e) {
            task.setException(e);
        }
        // The connection is dropped after this single call, where a real client keeps it for later
        // calls.
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
