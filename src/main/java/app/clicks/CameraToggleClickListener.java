/*
 * Flips the "tools_camera" preference on each click. Instead of starting a service itself, it
 * passes the new value to PermissionActivity in the "boolean" extra, then refreshes the fragment's
 * camera tool.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;

public final class CameraToggleClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CameraToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        // A missing key counts as false, so the first click enables the camera.
        boolean enableCamera = (fragment.preferences.getBoolean("tools_camera", false) ? false : true);
        SharedPreferences.Editor preferenceEditor = fragment.preferences.edit();
        preferenceEditor.putBoolean("tools_camera", enableCamera).apply();
        Intent intent = new Intent(fragment.getContext(), PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PermissionActivity receives the target state, true to enable and false to disable.
        intent.putExtra("boolean", enableCamera);
        fragment.startActivity(intent);
        // Runs as soon as startActivity returns, before PermissionActivity shows anything, so the
        // refresh reflects the saved preference and not any permission outcome.
        fragment.updateCameraTool();
    }
}
