// Stand-in for Volley RequestQueue.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.toolbox.BasicNetwork;

/**
 * The queues requests wait on. Whoever builds it starts one cache dispatcher and one network
 * dispatcher per slot of mDispatchers; results are delivered on the main thread through mDelivery.
 */
public class RequestQueue {
    /** Sequence numbers. */
    public final AtomicInteger mSequenceGenerator = new AtomicInteger();
    /** Requests added and not yet delivered. */
    public final Set<Request> mCurrentRequests = new HashSet<>();
    /** Requests that may be answered from the cache. */
    public final BlockingQueue<Request> mCacheQueue = new LinkedBlockingQueue<>();
    /** Requests that go to the network. */
    public final BlockingQueue<Request> mNetworkQueue = new LinkedBlockingQueue<>();
    public final Cache mCache;
    public final BasicNetwork mNetwork;
    /** Delivery to the main thread. */
    public final Handler mDelivery = new Handler(Looper.getMainLooper());
    /**
     * No add, start or stop here; Volley's RequestQueue starts and stops these dispatchers itself.
     */
    public final NetworkDispatcher[] mDispatchers = new NetworkDispatcher[4];
    public CacheDispatcher mCacheDispatcher;

    public RequestQueue(Cache cache, BasicNetwork network) {
        this.mCache = cache;
        this.mNetwork = network;
    }

    /** Logs the request's progress (no other event listeners exist). */
    public void sendRequestEvent(Request request, int event) {
        // Only logs; Volley passes the event to each registered RequestEventListener.
        request.addMarker("event " + event);
    }

    /** Posts the outcome of a request to the main thread and drops it from mCurrentRequests there. */
    public static void deliver(Handler delivery, final Request request, final Response<?> response, final Exception error) {
        delivery.post(() -> {
            if (request.mRequestQueue != null) {
                synchronized (request.mRequestQueue.mCurrentRequests) {
                    request.mRequestQueue.mCurrentRequests.remove(request);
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
