// Stand-in for Volley Response (minified u2.q_2; also named http.Result) with its listeners.
package u2;

import http.ResponseCache;

/** A parsed response: the result and the cache entry to store, if any. */
public class q_2<T> {
    public final T result;
    public final ResponseCache.Entry cacheEntry;

    public q_2(T result, ResponseCache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    /** ErrorListener: told when a request fails (network error or HTTP error status). */
    public interface a_2 {
        void onErrorResponse(Exception error);
    }

    /**
     * Listener of the parsed result. The one request of the app delivers through its own
     * deliverResponse, so nothing is called on it.
     */
    public interface b_2<T> {
    }
}
