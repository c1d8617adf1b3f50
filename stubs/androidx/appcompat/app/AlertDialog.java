// Stand-in for AndroidX AppCompat AlertDialog (also named androidx.appcompat.app.b_2 in the decompiled code).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/** The framework AlertDialog, built by a Builder whose params are set field by field. */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /** getButton. */
    public Button c(int whichButton) {
        return getButton(whichButton);
    }

    /** What a dialog is built from: a the context, e the title, g the message, c the icon resource. */
    public static class AlertParams {
        public Context a;
        public CharSequence e;
        public CharSequence g;
        public int c;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
    }

    /** Builds an AlertDialog; a holds the params. */
    public static class Builder {
        public final AlertParams a = new AlertParams();

        public Builder(Context context) {
            a.a = context;
        }

        /** setPositiveButton. */
        public Builder c(int textId, DialogInterface.OnClickListener listener) {
            a.positiveText = a.a.getText(textId);
            a.positiveListener = listener;
            return this;
        }

        /** setNegativeButton. */
        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            a.negativeText = a.a.getText(textId);
            a.negativeListener = listener;
            return this;
        }

        /** create. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(a.a);
            dialog.setTitle(a.e);
            dialog.setMessage(a.g);
            if (a.c != 0) {
                dialog.setIcon(a.c);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            return dialog;
        }
    }
}
