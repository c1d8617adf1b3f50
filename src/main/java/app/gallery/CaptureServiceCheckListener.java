/*
 * Turns the floating capture tool on or off from a switch. The checked state is stored under
 * "tools_capture", and FloatingButtonControlCaptureService is started or stopped to match it.
 */
package app.gallery;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;

public final class CaptureServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public CaptureServiceCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        settingsFragment.preferences.edit().putBoolean("tools_capture", b).apply();
        Intent serviceIntent = new Intent(settingsFragment.activity, FloatingButtonControlCaptureService.class);
        // stopService returns false without error when the service is not running, so unchecking
        // the switch again causes no failure.
        if (!b) {
            settingsFragment.activity.stopService(serviceIntent);
        } else {
            settingsFragment.activity.startService(serviceIntent);
        }
    }
}
