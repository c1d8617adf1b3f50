// Stand-in for AndroidX AppCompat AlertController: only its AlertParams, what an AlertDialog is built from.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/** Holder of the params an AlertDialog.Builder fills. */
public class AlertController {
    /** What a dialog is built from, set field by field. */
    public static class AlertParams {
        public Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public int mIconId;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
    }
}
