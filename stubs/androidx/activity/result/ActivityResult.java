// Stand-in for AndroidX Activity ActivityResult: the result code and data an activity returned.
package androidx.activity.result;

import android.content.Intent;

/** Result code and data of a finished activity-result request. */
public class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
