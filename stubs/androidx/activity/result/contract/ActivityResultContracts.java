// Stand-in for AndroidX Activity ActivityResultContracts: only StartIntentSenderForResult.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

/** The standard activity-result contracts the app uses. */
public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    /** Starts an IntentSenderRequest; its output is the result code with the returned data. */
    public static class StartIntentSenderForResult extends ActivityResultContract<IntentSenderRequest, ActivityResult> {
        @Override
        public Object createRequest(Context context, IntentSenderRequest input) {
            // Returns the request itself, where AndroidX wraps it in an Intent.
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }
}
