// Stand-in for Play services RemoteCall: the body of a TaskApiCall.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Works on the connected client and completes the task. */
public interface RemoteCall {
    void accept(GmsClient client, TaskCompletionSource<Void> task) throws RemoteException;
}
