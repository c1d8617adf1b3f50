// Stand-in for Play services Task together with its TaskCompletionSource (minified as y5.g_2).
package y5;

/** The outcome of an asynchronous call: pending, then a result or an exception. */
public class g_2<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized void setResult(T value) {
        result = value;
        complete = true;
    }

    public synchronized void setException(Exception error) {
        exception = error;
        complete = true;
    }
}
