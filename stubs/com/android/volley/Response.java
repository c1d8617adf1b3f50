// Stand-in for Volley Response with its listeners.
package com.android.volley;

/** A parsed response: the result and the cache entry to store, if any. */
public class Response<T> {
    /**
     * Success only; Volley's Response also holds an error.
     */
    public final T result;
    public final Cache.Entry cacheEntry;

    public Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    /** ErrorListener: told when a request fails (network error or HTTP error status). */
    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }

    /**
     * Listener of the parsed result. The one request of the app delivers through its own
     * deliverResponse, so nothing is called on it.
     */
    public interface Listener<T> {
    }
}
