// Stand-in for AndroidX Activity ActivityResultLauncher: starts a contract's request and hands the result to its callback.
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launches the request its contract builds from an input through the host activity (a
 * {@link AppCompatActivity}, or the activity of a {@link Fragment} host), and passes the parsed result
 * to the callback when the activity gets it back.
 */
public class ActivityResultLauncher<I> {
    public final Object host;
    public final ActivityResultContract<I, ?> contract;
    public final ActivityResultCallback callback;

    public ActivityResultLauncher(Object host, ActivityResultContract<I, ?> contract, ActivityResultCallback callback) {
        this.host = host;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * Options are a Bundle and there is no one-argument launch, where AndroidX takes
     * ActivityOptionsCompat and also offers launch(input).
     */
    public void launch(I input, Bundle options) {
        AppCompatActivity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (AppCompatActivity) host;
        activity.startForLauncher(this, contract.createRequest(activity, input), options);
    }

    /** Called by the host activity with the result of this launcher's request. */
    @SuppressWarnings("unchecked")
    public void dispatchResult(int resultCode, Intent data) {
        callback.onActivityResult(contract.parseResult(resultCode, data));
    }
}
