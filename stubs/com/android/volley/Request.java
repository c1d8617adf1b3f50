// Stand-in for Volley Request.
package com.android.volley;

import android.util.Log;

import java.util.Map;

/** One HTTP request on a queue: subclasses parse the raw response and deliver the result. */
public abstract class Request {
    /** 0 GET, 1 POST, 2 PUT, 3 DELETE. */
    public final int method;
    public final String url;
    public final Response.ErrorListener errorListener;
    public DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    /** The queue it was added to. */
    public RequestQueue mRequestQueue;
    /** Sequence number on that queue. */
    public int mSequence;
    /** Whether the response may be stored in and served from the cache. */
    public boolean mShouldCache = true;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Logs a step of the request's life. */
    public void addMarker(String marker) {
        // Always logged here; Volley keeps markers only with its debug log on.
        Log.d("Volley", marker + " " + url);
    }

    /** The form fields of a POST or PUT body; the app sends GETs alone. */
    public Map<String, String> getParams() {
        return null;
    }

    /** Runs on a worker thread. */
    public abstract Response<?> parseNetworkResponse(NetworkResponse response);

    /** Runs on the main thread with the result of parseNetworkResponse. */
    public abstract void deliverResponse(Object response);

    /** Runs on the main thread when the request failed. */
    public void deliverError(Exception error) {
        // This warning is stub-only; Volley just passes the error on.
        Log.w("Volley", "request failed: " + url, error);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
