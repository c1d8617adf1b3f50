// Stand-in for Play services TaskApiCall with its Builder (minified as f5.k_2).
package f5;

import android.os.RemoteException;

/** A call to a Play services service, with the features it needs. */
public class k_2 {
    public final RemoteCall a;
    public final boolean b;
    public final d5.d_2[] c;

    k_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }

    /** The body of a call: works on the connected client and completes the task. */
    public interface RemoteCall {
        void accept(g5.f_2 client, y5.g_2<Void> task) throws RemoteException;
    }

    /** Builder: a = the call, b = whether missing features may be resolved, c = the features needed. */
    public static final class a_2 {
        public RemoteCall a;
        public boolean b = true;
        public d5.d_2[] c;

        public k_2 a() {
            return new k_2(this);
        }
    }
}
