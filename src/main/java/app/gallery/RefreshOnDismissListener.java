/*
 * When its dialog is dismissed, through a button or by cancelling, calls updateAudioValue on the
 * SettingsFragment passed in.
 */
package app.gallery;

import android.content.DialogInterface;

public final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment fragment;

    public RefreshOnDismissListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.fragment.updateAudioValue();
    }
}
