// Stand-in for Volley BasicNetwork (minified v2.a_2).
package v2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import http.RawResponse;
import u2.n_2;

/** Performs a request through its HTTP stack, retrying timeouts as the request's policy allows. */
public class a_2 {
    public final f_2 stack;

    public a_2(f_2 stack) {
        this.stack = stack;
    }

    /** performRequest: an HTTP status outside 2xx is an error. */
    public RawResponse a(n_2 request) throws IOException {
        u2.f_2 policy = request.r;
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                RawResponse response = stack.a(request, timeout);
                if (response.statusCode < 200 || response.statusCode > 299) {
                    throw new IOException("HTTP " + response.statusCode + " for " + request.url);
                }
                return response;
            } catch (SocketTimeoutException e) {
                if (attempt >= policy.maxRetries) {
                    throw e;
                }
                request.a("socket-timeout-retry");
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }
}
