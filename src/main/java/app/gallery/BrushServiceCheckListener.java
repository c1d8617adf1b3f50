/*
 * Turns the floating brush tool on or off from a switch. The checked state is stored under
 * "tools_brush", and FloatingButtonControlBrushService is started or stopped to match it.
 */
package app.gallery;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;

public final class BrushServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public BrushServiceCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the new
        // value is readable before the service starts.
        settingsFragment.preferences.edit().putBoolean("tools_brush", b).apply();
        Intent serviceIntent = new Intent(settingsFragment.activity, FloatingButtonControlBrushService.class);
        if (!b) {
            settingsFragment.activity.stopService(serviceIntent);
        } else {
            settingsFragment.activity.startService(serviceIntent);
        }
    }
}
