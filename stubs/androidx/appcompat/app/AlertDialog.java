// Stand-in for AndroidX AppCompat AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/** The framework AlertDialog, built by a Builder whose params are set field by field. */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /** Builds an AlertDialog; P holds the params. */
    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();

        public Builder(Context context) {
            P.mContext = context;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Applies only the title, message, icon and the two buttons; AndroidX's create also sets
         * cancelability and the cancel, dismiss and key listeners.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext);
            dialog.setTitle(P.mTitle);
            dialog.setMessage(P.mMessage);
            if (P.mIconId != 0) {
                dialog.setIcon(P.mIconId);
            }
            if (P.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            if (P.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            }
            return dialog;
        }
    }
}
