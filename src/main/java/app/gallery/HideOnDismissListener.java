/*
 * When its dialog is dismissed, by a button or by cancelling, calls updateFileNameValue on the
 * SettingsFragment given at construction.
 */
package app.gallery;

import android.content.DialogInterface;

public final class HideOnDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment fragment;

    public HideOnDismissListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.updateFileNameValue();
    }
}
