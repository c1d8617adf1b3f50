/*
 * Screenshot button on the brush overlay. When nothing is recording, it hides the toolbar layout
 * and opens ScreenShotActivity with TYPE 1001. While recording, it hides nothing and sends the
 * "action.recodingscreenshort" action to RecorderService.
 */
package app.overlay;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.ScreenShotActivity;

public class ScreenshotClickListener implements View.OnClickListener {

    public final EditBrushService service;
    public final LinearLayout layout;

    public ScreenshotClickListener(EditBrushService service, LinearLayout layout) {
        this.service = service;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!FloatingButtonControlService.isRecording) {
            // The layout is hidden before the activity starts so the toolbar does not appear in
            // the shot.
            layout.setVisibility(View.GONE);
            Intent intent = new Intent(service, ScreenShotActivity.class);
            intent.putExtra("TYPE", 1001);
            // A service needs this flag to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        } else {
            // While recording, the recorder service takes the screenshot
            Intent recorderIntent = new Intent(service, RecorderService.class);
            recorderIntent.setAction("action.recodingscreenshort");
            service.startService(recorderIntent);
        }
    }
}
