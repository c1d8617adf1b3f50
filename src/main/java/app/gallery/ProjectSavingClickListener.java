/*
 * Saves the entry of ProjectSavingAlertValues at the tapped position under
 * project_Saving_alert_key, and then closes the dialog.
 */
package app.gallery;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public class ProjectSavingClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ProjectSavingClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position indexes the array directly, so a position beyond its end throws and the
        // dialog then stays open.
        PreferenceHelper.putString(settingsFragment.getActivity(), settingsFragment.getString(R.string.project_Saving_alert_key),
                settingsFragment.getResources().getStringArray(R.array.ProjectSavingAlertValues)[which]);
        dialog.dismiss();
    }
}
