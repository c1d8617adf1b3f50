// Stand-in for Volley NetworkDispatcher (minified u2.j_2).
package u2;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

import http.ResponseCache;

/** Worker thread: performs requests over the network, stores cacheable results, delivers. */
public class j_2 extends Thread {
    /** Quit flag, checked when the thread is interrupted. */
    public volatile boolean l;
    public final BlockingQueue<n_2> queue;
    public final v2.a_2 network;
    public final ResponseCache cache;
    public final Handler delivery;

    public j_2(BlockingQueue<n_2> queue, v2.a_2 network, ResponseCache cache, Handler delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        // a worker must not keep the process alive on its own
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            n_2 request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (l) {
                    return;
                }
                continue;
            }
            try {
                q_2<?> response = request.parseResponse(network.a(request));
                if (request.p_2 && response.cacheEntry != null) {
                    cache.put(request.url, response.cacheEntry);
                }
                p.deliver(delivery, request, response, null);
            } catch (Exception e) {
                p.deliver(delivery, request, null, e);
            }
        }
    }
}
