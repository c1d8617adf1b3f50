// Stand-in for the Play services call that logs telemetry data (its client-telemetry remote call).
package app.telemetry;

import android.os.RemoteException;

import f5.k_2;

import g5.f_2;
import g5.p;

import y5.g_2;

/** Logs a batch of telemetry data through the connected telemetry service. */
public final class TelemetryRemoteCall implements k_2.RemoteCall {
    public final p a;
    /** Which of the library's call bodies this is; 0, the log call, is the only one. */
    public final int b;

    public TelemetryRemoteCall(p data, int kind) {
        this.a = data;
        this.b = kind;
    }

    @Override
    public void accept(f_2 client, g_2<Void> task) throws RemoteException {
        ((TelemetryServiceProxy) client.service).log(a);
        task.setResult(null);
    }
}
