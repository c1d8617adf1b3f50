/*
 * A stateless dialog click handler, shared through INSTANCE, that closes the dialog whichever
 * button was pressed.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
