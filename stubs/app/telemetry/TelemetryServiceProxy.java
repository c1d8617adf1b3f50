// Stand-in for the Play services proxy of IClientTelemetryService.
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

/** Sends telemetry data to the telemetry service over its binder. */
public final class TelemetryServiceProxy implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    /** The transaction code of the log call. */
    public static final int TRANSACTION_LOG = 1;

    public final IBinder binder;

    public TelemetryServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A one-way call: the interface token, then the data. */
    public void log(TelemetryData data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            data.writeTo(parcel);
            binder.transact(TRANSACTION_LOG, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
