/*
 * On any dismissal of its dialog, whether after a choice or on cancel, this calls
 * updateNamePrefixValue on the settings fragment.
 */
package app.gallery;

import android.content.DialogInterface;

public final class LanguageDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment settingsFragment;

    public LanguageDismissListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        settingsFragment.updateNamePrefixValue();
    }
}
