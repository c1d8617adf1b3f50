// Stand-in for Volley NetworkResponse.
package com.android.volley;

import java.util.Map;

/** What came back over the wire: status, body bytes and headers. */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    /** Header name to its last value; names compare ignoring case. */
    public final Map<String, String> headers;
    /** Header name to all its values. */
    public final Map<String, java.util.List<String>> allHeaders;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, Map<String, java.util.List<String>> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
    }
}
