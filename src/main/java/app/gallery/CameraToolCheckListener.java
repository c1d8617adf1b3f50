/*
 * Saves the camera tool switch under "tools_camera" and, in either state, opens PermissionActivity
 * with the new state in the "boolean" extra.
 */
package app.gallery;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;

public final class CameraToolCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public CameraToolCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        settingsFragment.preferences.edit().putBoolean("tools_camera", b).apply();
        Intent intent = new Intent(settingsFragment.activity, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra carries false as well as true, so turning the switch off also launches
        // PermissionActivity.
        intent.putExtra("boolean", b);
        settingsFragment.startActivity(intent);
    }
}
