/*
 * Saves the capture checkbox state under "tools_capture" and starts
 * FloatingButtonControlCaptureService when it is checked or stops it when it is unchecked.
 */
package app.overlay;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.ToolsService;

public class ToolsCaptureCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolsService service;

    public ToolsCaptureCheckListener(ToolsService service) {
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        service.prefs.edit().putBoolean("tools_capture", isChecked).apply();

        // The same intent serves both branches; stopping a service that is not running is
        // harmless.
        Intent intent = new Intent(service, FloatingButtonControlCaptureService.class);
        if (!isChecked) {
            service.stopService(intent);
        } else {
            service.startService(intent);
        }
    }
}
