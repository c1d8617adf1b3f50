/*
 * Saves the audio setting picked in a single-choice dialog, asks the settings fragment to check
 * the audio permission, and then closes the dialog.
 */
package app.gallery;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public class AudioClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public AudioClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped position indexes audioSettingsValues directly, so a position past the array's
        // end throws before the permission check and the dismiss run.
        PreferenceHelper.putString(settingsFragment.getActivity(), settingsFragment.getString(R.string.audiorec_key),
                settingsFragment.getResources().getStringArray(R.array.audioSettingsValues)[which]);

        settingsFragment.checkAudioPermission();

        dialog.dismiss();
    }
}
