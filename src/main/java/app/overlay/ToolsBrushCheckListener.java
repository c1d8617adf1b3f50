/*
 * Saves the brush tool checkbox state under "tools_brush" and starts
 * FloatingButtonControlBrushService when it is checked or stops it when it is unchecked.
 */
package app.overlay;

import android.content.Intent;
import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.ToolsService;

public class ToolsBrushCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ToolsService service;

    public ToolsBrushCheckListener(ToolsService service) {
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written first so the saved state matches the service even if starting
        // it fails.
        service.prefs.edit().putBoolean("tools_brush", isChecked).apply();

        Intent intent2 = new Intent(service, FloatingButtonControlBrushService.class);
        if (!isChecked) {
            service.stopService(intent2);
        } else {
            service.startService(intent2);
        }
    }
}
