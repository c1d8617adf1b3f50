// Stand-in for Play services Task: the outcome of an asynchronous call.
package com.google.android.gms.tasks;

/** Pending, then done, or failed with an exception; a TaskCompletionSource completes it. */
public class Task<T> {
    boolean complete;
    Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }
}
