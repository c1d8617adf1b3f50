// Stand-in for Volley NetworkDispatcher.
package com.android.volley;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

import com.android.volley.toolbox.BasicNetwork;

/** Worker thread: performs requests over the network, stores cacheable results, delivers. */
public class NetworkDispatcher extends Thread {
    /** Quit flag, checked when the thread is interrupted. */
    public volatile boolean mQuit;
    public final BlockingQueue<Request> queue;
    public final BasicNetwork network;
    public final Cache cache;
    public final Handler delivery;

    public NetworkDispatcher(BlockingQueue<Request> queue, BasicNetwork network, Cache cache, Handler delivery) {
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
            Request request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            try {
                Response<?> response = request.parseNetworkResponse(network.performRequest(request));
                if (request.mShouldCache && response.cacheEntry != null) {
                    // Keyed by url; Volley uses getCacheKey(), which for methods other than GET
                    // puts the method before the url.
                    cache.put(request.url, response.cacheEntry);
                }
                RequestQueue.deliver(delivery, request, response, null);
            } catch (Exception e) {
                RequestQueue.deliver(delivery, request, null, e);
            }
        }
    }
}
