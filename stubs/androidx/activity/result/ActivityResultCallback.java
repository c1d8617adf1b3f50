// Stand-in for AndroidX Activity ActivityResultCallback: receives a launcher's parsed result.
package androidx.activity.result;

/** Receives the result of an activity-result request, as parsed by the request's contract. */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
