// Stand-in for Play services GoogleApi (minified as e5.c_2).
package e5;

import android.content.Context;

/** The public face of a Play services API: submits calls to a client built for them. */
public class c_2<O> {
    public final Context context;
    public final e5.a_2<O> api;
    public final O options;

    public c_2(Context context, e5.a_2<O> api, O options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /**
     * Runs call on a new client of the API. method is the call's kind (0 read, 1 write, 2
     * best-effort write); with no queue of calls here, every kind runs the same way.
     */
    public final y5.g_2<Void> c(int method, f5.k_2 call) {
        y5.g_2<Void> task = new y5.g_2<>();
        api.a.b(context, context.getMainLooper(), new g5.c_2(), options, null, null).execute(call, task);
        return task;
    }

    /** Settings of a GoogleApi; b is the default. */
    public static final class a_2 {
        public static final a_2 b = new a_2();
    }
}
