/*
 * Saves the filename option at the tapped position of R.array.filename under filename_key, and
 * then closes the dialog.
 */
package app.gallery;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public class FilenameClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public FilenameClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position indexes the array directly, so a position outside it throws and the dialog
        // is not dismissed.
        PreferenceHelper.putString(settingsFragment.getActivity(), settingsFragment.getString(R.string.filename_key),
                settingsFragment.getResources().getStringArray(R.array.filename)[which]);
        dialog.dismiss();
    }
}
