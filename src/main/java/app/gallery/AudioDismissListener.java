/*
 * Whenever its dialog closes, whether after a choice or on cancel, this calls updateAlertValue on
 * the settings fragment.
 */
package app.gallery;

import android.content.DialogInterface;

public final class AudioDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment settingsFragment;

    public AudioDismissListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        settingsFragment.updateAlertValue();
    }
}
