// Stand-in for Volley CacheDispatcher (minified u2.d_2).
package u2;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

import http.RawResponse;
import http.ResponseCache;

/** Worker thread: answers requests from fresh cache entries, hands the rest to the network queue. */
public class d_2 extends Thread {
    /** Quit flag, checked when the thread is interrupted. */
    public volatile boolean l;
    public final BlockingQueue<n_2> cacheQueue;
    public final BlockingQueue<n_2> networkQueue;
    public final ResponseCache cache;
    public final Handler delivery;

    public d_2(BlockingQueue<n_2> cacheQueue, BlockingQueue<n_2> networkQueue, ResponseCache cache, Handler delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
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
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (l) {
                    return;
                }
                continue;
            }
            ResponseCache.Entry entry = cache.get(request.url);
            if (entry == null || entry.softExpiry < System.currentTimeMillis()) {
                networkQueue.add(request);
                continue;
            }
            request.a("cache-hit");
            try {
                RawResponse raw = new RawResponse(200, entry.data, entry.headers, entry.allHeaders);
                p.deliver(delivery, request, request.parseResponse(raw), null);
            } catch (RuntimeException e) {
                p.deliver(delivery, request, null, e);
            }
        }
    }
}
