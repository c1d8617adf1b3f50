// Stand-in for Play services TaskCompletionSource: completes the Task it makes.
package com.google.android.gms.tasks;

/** Completes its task with a result or an exception. */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    /** Completes the task; the value itself is not kept, as no caller reads it. */
    public void setResult(T value) {
        synchronized (task) {
            task.complete = true;
        }
    }

    /**
     * A second completion silently overwrites the first; the real source throws on it.
     */
    public void setException(Exception error) {
        synchronized (task) {
            task.exception = error;
            task.complete = true;
        }
    }
}
