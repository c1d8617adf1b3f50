// Stand-in for Volley DefaultRetryPolicy (minified u2.f_2).
package u2;

/** Socket timeout of the first try, how many times a timed-out request is retried, and by how much each retry's timeout grows. */
public class f_2 {
    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public f_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
