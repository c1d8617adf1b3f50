// Stand-in for Play services GmsClient (minified as g5.f_2): binds to a Play services service and runs calls on it.
package g5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Client of one Play services service. A call binds to the service (action x(), package of Play
 * services), wraps the binder with o() and runs; where Play services is absent the task fails.
 */
public abstract class f_2 implements e5.a_2.e_2, ServiceConnection {
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final int serviceId;
    /** The service's interface while connected, else null. */
    public IInterface service;
    private f5.k_2 call;
    private y5.g_2<Void> task;

    public f_2(Context context, Looper looper, int serviceId, c_2 settings, f5.c_2 callbacks, f5.i_2 failedListener) {
        this.context = context;
        this.serviceId = serviceId;
    }

    /** The lowest Play services version the service needs. */
    public abstract int e();

    /** The action that starts the service. */
    public abstract String x();

    /** The descriptor of the service's interface. */
    public abstract String w();

    /** The service's interface over binder. */
    public abstract IInterface o(IBinder binder);

    /** Extras sent with the bind request. */
    public abstract Bundle t();

    /** Whether the client wants the service's features checked; not checked here. */
    public abstract boolean y();

    /** The features the service offers. */
    public abstract d5.d_2[] r();

    @Override
    public void execute(f5.k_2 call, y5.g_2<Void> task) {
        this.call = call;
        this.task = task;
        Intent intent = new Intent(x()).setPackage(PLAY_SERVICES_PACKAGE).putExtras(t());
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            task.setException(new IllegalStateException("Play services is not available"));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = o(binder);
        try {
            if (service == null) {
                throw new RemoteException("Play services is not available");
            }
            call.a.accept(this, task);
        } catch (RemoteException e) {
            task.setException(e);
        }
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
