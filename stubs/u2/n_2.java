// Stand-in for Volley Request (minified u2.n_2; also named http.BaseRequest).
package u2;

import android.util.Log;

import java.util.Map;

import http.RawResponse;

/** One HTTP request on a queue: subclasses parse the raw response and deliver the result. */
public abstract class n_2 {
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE. */
    public final int method;
    public final String url;
    public final q_2.a_2 errorListener;
    /** Retry policy. */
    public f_2 r = new f_2(2500, 1, 1f);
    /** The queue it was added to. */
    public p o;
    /** Sequence number on that queue. */
    public int n;
    /** Whether the response may be stored in and served from the cache. */
    public boolean p_2 = true;

    public n_2(int method, String url, q_2.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** addMarker: logs a step of the request's life. */
    public void a(String marker) {
        Log.d("Volley", marker + " " + url);
    }

    /** getParams: Volley's form fields of a POST or PUT body; the app sends GETs alone. */
    public Map<String, String> i() {
        return null;
    }

    /** Runs on a worker thread. */
    public abstract q_2<?> parseResponse(RawResponse response);

    /** Runs on the main thread with the result of parseResponse. */
    public abstract void deliverResponse(Object response);

    /** Runs on the main thread when the request failed. */
    public void deliverError(Exception error) {
        Log.w("Volley", "request failed: " + url, error);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
