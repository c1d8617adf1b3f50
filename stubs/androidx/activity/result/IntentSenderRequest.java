// Stand-in for AndroidX Activity IntentSenderRequest: an IntentSender to start for a result.
package androidx.activity.result;

import android.content.IntentSender;

/** An IntentSender to start for a result. */
public class IntentSenderRequest {
    /**
     * Only the sender is kept; AndroidX also keeps a fill-in intent and flags.
     */
    public final IntentSender intentSender;

    public IntentSenderRequest(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    /** Builds a request for one IntentSender. */
    public static final class Builder {
        public final IntentSender intentSender;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public IntentSenderRequest build() {
            return new IntentSenderRequest(intentSender);
        }
    }
}
