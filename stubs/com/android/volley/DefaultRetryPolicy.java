// Stand-in for Volley DefaultRetryPolicy.
package com.android.volley;

/** Socket timeout of the first try, how many times a timed-out request is retried, and by how much each retry's timeout grows. */
public class DefaultRetryPolicy {
    /**
     * Values only; Volley's policy grows the timeout itself.
     */
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
