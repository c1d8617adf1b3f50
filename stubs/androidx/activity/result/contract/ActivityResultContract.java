// Stand-in for AndroidX Activity ActivityResultContract: turns an input into a request and a result into output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

/**
 * A kind of activity-result request: {@link #createRequest} makes the Intent (or
 * IntentSenderRequest) to start from the input, {@link #parseResult} makes the output from what
 * comes back.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * AndroidX names this createIntent and returns an Intent.
     */
    public abstract Object createRequest(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);
}
