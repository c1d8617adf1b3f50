/*
 * On dismissal, refreshes the settings of the fragment held in
 * DirectoryChooserDialog.settingsFragment; the cast throws ClassCastException if that holds
 * another type.
 */
package app.gallery;

import android.content.DialogInterface;

import app.chooser.DirectoryChooserDialog;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final SettingsFragment fragment;

    public MainDismissListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((SettingsFragment) DirectoryChooserDialog.settingsFragment).refreshSettings();
    }
}
