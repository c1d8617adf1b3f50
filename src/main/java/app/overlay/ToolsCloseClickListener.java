/*
 * Close button for the tools panel; a click stops the ToolsService.
 */
package app.overlay;

import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.ToolsService;

public class ToolsCloseClickListener implements View.OnClickListener {
    public final ToolsService service;

    public ToolsCloseClickListener(ToolsService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.stopSelf();
    }
}
