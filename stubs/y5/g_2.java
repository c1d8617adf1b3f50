// Stand-in for Play services Task together with its TaskCompletionSource (minified as y5.g_2).
package y5;

/** The outcome of an asynchronous call: pending, then done, or failed with an exception. */
public class g_2<T> {
    private boolean complete;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** Completes the task; the value itself is not kept, as no caller reads it. */
    public synchronized void setResult(T value) {
        complete = true;
    }

    public synchronized void setException(Exception error) {
        exception = error;
        complete = true;
    }
}
