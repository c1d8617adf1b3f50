// Stand-in for Play services Api with its AbstractClientBuilder, Client and ClientKey (minified as e5.a_2).
package e5;

import android.content.Context;
import android.os.Looper;

/** A Play services API: its name and the builder of the client that talks to its service. */
public final class a_2<O> {
    public final String c;
    public final a_3 a;
    public final f_2<?> b;

    public a_2(String name, a_3 clientBuilder, f_2<?> clientKey) {
        this.c = name;
        this.a = clientBuilder;
        this.b = clientKey;
    }

    /** Builds the client of one connection; options are the API's options object. */
    public abstract static class a_3 {
        public abstract e_2 b(Context context, Looper looper, g5.c_2 settings, Object options,
                f5.c_2 callbacks, f5.i_2 failedListener);
    }

    /** A client of a Play services API. */
    public interface e_2 {
        /** Connects to the service, runs call on this client and completes task with its outcome. */
        void execute(f5.k_2 call, y5.g_2<Void> task);
    }

    /** Identifies the clients of one API. */
    public static final class f_2<C> {
    }
}
