/*
 * A stateless dialog click handler, shared through INSTANCE, that ignores the click and leaves the
 * dialog as it is.
 */
package app.gallery;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }
}
