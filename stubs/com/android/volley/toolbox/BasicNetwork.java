// Stand-in for Volley BasicNetwork.
package com.android.volley.toolbox;

import java.io.IOException;
import java.net.SocketTimeoutException;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/** Performs a request through its HTTP stack, retrying timeouts as the request's policy allows. */
public class BasicNetwork {
    public final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    /** An HTTP status outside 2xx is an error. */
    public NetworkResponse performRequest(Request request) throws IOException {
        DefaultRetryPolicy policy = request.mRetryPolicy;
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                NetworkResponse response = stack.executeRequest(request, timeout);
                if (response.statusCode < 200 || response.statusCode > 299) {
                    // Plain IOException here, and 304 counts as an error too; Volley raises
                    // ServerError or ClientError and answers 304 from the cache.
                    throw new IOException("HTTP " + response.statusCode + " for " + request.url);
                }
                return response;
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries) {
                    throw e;
                }
                request.addMarker("socket-timeout-retry");
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }
}
