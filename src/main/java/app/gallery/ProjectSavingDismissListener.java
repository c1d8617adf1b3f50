/*
 * On any dismissal of its dialog, whether after a choice or on cancel, this calls
 * updateResolutionValue on the settings fragment.
 */
package app.gallery;

import android.content.DialogInterface;

public final class ProjectSavingDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment settingsFragment;

    public ProjectSavingDismissListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        settingsFragment.updateResolutionValue();
    }
}
