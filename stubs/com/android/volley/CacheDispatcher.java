// Stand-in for Volley CacheDispatcher.
package com.android.volley;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;

/** Worker thread: answers requests from fresh cache entries, hands the rest to the network queue. */
public class CacheDispatcher extends Thread {
    /** Quit flag, checked when the thread is interrupted. */
    public volatile boolean mQuit;
    public final BlockingQueue<Request> cacheQueue;
    public final BlockingQueue<Request> networkQueue;
    public final Cache cache;
    public final Handler delivery;

    public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue, Cache cache, Handler delivery) {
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
            Request request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (mQuit) {
                    return;
                }
                continue;
            }
            Cache.Entry entry = cache.get(request.url);
            // Once softTtl has passed, the request goes straight to the network; Volley still
            // serves an entry until ttl, delivering it and then refreshing it over the network.
            if (entry == null || entry.softTtl < System.currentTimeMillis()) {
                networkQueue.add(request);
                continue;
            }
            request.addMarker("cache-hit");
            try {
                NetworkResponse raw = new NetworkResponse(200, entry.data, entry.responseHeaders, entry.allResponseHeaders);
                RequestQueue.deliver(delivery, request, request.parseNetworkResponse(raw), null);
            } catch (RuntimeException e) {
                RequestQueue.deliver(delivery, request, null, e);
            }
        }
    }
}
