/*
 * Stores the camera overlay switch state. Turning the switch on first requests the camera
 * permission and then passes 1117 to startFloatingControls.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class CameraOverlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public CameraOverlayCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            settingsFragment.requestCameraPermission();
            settingsFragment.startFloatingControls(1117);
        }
        // This write runs for both states, so turning the switch off only saves false and stops
        // nothing here.
        PreferenceHelper.putBoolean(settingsFragment.getActivity(), settingsFragment.getString(R.string.preference_camera_overlay_key), isChecked);
    }
}
