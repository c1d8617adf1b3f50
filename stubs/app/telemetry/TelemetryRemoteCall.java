// Stand-in for the Play services call that logs telemetry data (its client-telemetry remote call).
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Logs a batch of telemetry data through the connected telemetry service. */
public final class TelemetryRemoteCall implements RemoteCall {
    public final TelemetryData data;
    /** Which of the library's call bodies this is; 0, the log call, is the only one. */
    public final int kind;

    public TelemetryRemoteCall(TelemetryData data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void accept(GmsClient client, TaskCompletionSource<Void> task) throws RemoteException {
        ((TelemetryServiceProxy) client.service).log(data);
        task.setResult(null);
    }
}
