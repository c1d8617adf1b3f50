/*
 * Click listener that does nothing, for dialog buttons that only need the dialog to close; one
 * shared instance is used everywhere.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Cancel button of a confirmation dialog: does nothing itself, the dialog closes on any button.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
