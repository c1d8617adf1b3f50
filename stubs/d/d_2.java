// Stand-in for AndroidX Activity ActivityResultContracts.StartIntentSenderForResult (minified d.d_2).
package d;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;

/** Starts an IntentSenderRequest; its output is the result code with the returned data. */
public class d_2 extends ActivityResultContract<IntentSenderRequest, ActivityResult> {
    @Override
    public Object createRequest(Context context, IntentSenderRequest input) {
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
