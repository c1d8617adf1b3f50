/*
 * Dialog button listener that only dismisses the dialog, whatever button was pressed; the one
 * shared INSTANCE holds no state.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DismissAndIgnoreClickListener implements DialogInterface.OnClickListener {
    public static final DismissAndIgnoreClickListener INSTANCE = new DismissAndIgnoreClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
