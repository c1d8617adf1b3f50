// Stand-in for Volley RequestQueue (minified u2.p).
package u2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import http.ResponseCache;

/**
 * The queues requests wait on. Whoever builds it starts one cache dispatcher (i) and one network
 * dispatcher per slot of h; results are delivered on the main thread through g.
 */
public class p {
    /** Sequence numbers. */
    public final AtomicInteger a = new AtomicInteger();
    /** Requests added and not yet delivered. */
    public final Set<n_2> b = new HashSet<>();
    /** Requests that may be answered from the cache. */
    public final BlockingQueue<n_2> c = new LinkedBlockingQueue<>();
    /** Requests that go to the network. */
    public final BlockingQueue<n_2> d = new LinkedBlockingQueue<>();
    public final ResponseCache e;
    public final v2.a_2 f;
    /** Delivery to the main thread. */
    public final Handler g = new Handler(Looper.getMainLooper());
    public final j_2[] h = new j_2[4];
    public d_2 i;

    public p(ResponseCache cache, v2.a_2 network) {
        this.e = cache;
        this.f = network;
    }

    /** sendRequestEvent: logs the request's progress (no other event listeners exist). */
    public void a(n_2 request, int event) {
        request.a("event " + event);
    }

    /** Posts the outcome of a request to the main thread and drops it from b there. */
    public static void deliver(Handler delivery, final n_2 request, final q_2<?> response, final Exception error) {
        delivery.post(() -> {
            if (request.o != null) {
                synchronized (request.o.b) {
                    request.o.b.remove(request);
                }
            }
            if (error == null) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(error);
            }
        });
    }
}
