/*
 * Saves the camera checkbox state under "tools_camera", opens PermissionActivity with that state
 * in the "boolean" extra, and stops the tools service.
 */
package app.overlay;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.ToolsService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;

public class ToolsCameraCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolsService service;

    public ToolsCameraCheckListener(ToolsService service) {
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        service.prefs.edit().putBoolean("tools_camera", isChecked).apply();
        Intent intent = new Intent(service, PermissionActivity.class);
        // The flag is required because an activity is started from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("boolean", isChecked);
        service.startActivity(intent);
        // The tools service closes itself once PermissionActivity takes over handling the choice.
        service.stopSelf();
    }
}
