/*
 * Click handler shared by two screens, with action choosing the branch. Action 0 toggles the
 * "tools_capture" preference of a ToolsFragment and starts or stops
 * FloatingButtonControlCaptureService to match. Any other action sets the drawing brush to brown
 * on a DrawingActivity and highlights the brown swatch.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

public final class ToolsCaptureClickListener implements View.OnClickListener {
    /**
     * 0 means owner is a ToolsFragment. Any other value means owner is a DrawingActivity.
     */
    public final        int action;
    /**
     * Cast on each click to the type that action calls for; a mismatch throws ClassCastException.
     */
    public final Object owner;

    public ToolsCaptureClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ToolsFragment fragment = (ToolsFragment) this.owner;
                // The preference is flipped and written before the service is started or stopped.
                // The icons are refreshed last. apply() updates the in-memory value at once.
                boolean enabled = !fragment.prefs.getBoolean("tools_capture", false);
                fragment.prefs.edit().putBoolean("tools_capture", enabled).apply();
                // The same explicit intent serves for both starting and stopping the service.
                Intent intent = new Intent(fragment.getContext(), FloatingButtonControlCaptureService.class);
                if (!enabled) {
                    fragment.activity.stopService(intent);
                } else {
                    fragment.activity.startService(intent);
                }
                // Run after the service call, so the icons follow the preference value that was
                // just written.
                fragment.initCaptureIcons();
                return;
            default:
                DrawingActivity drawingActivity = (DrawingActivity) this.owner;
                // The same color goes to the drawing view and both preview circles, so opacity and
                // width previews match the stroke.
                int color = androidx.core.content.res.ResourcesCompat.getColor(drawingActivity.getResources(), R.color.color_brown, null);
                ((DrawView) drawingActivity.findViewById(R.id.draw_view)).setColor(color);
               ((CircleView) drawingActivity.findViewById(R.id.circle_view_opacity)).setColor(color);
               ((CircleView) drawingActivity.findViewById(R.id.circle_view_width)).setColor(color);

               // The swatch is looked up by id and must exist in the activity's layout.
               ImageView imageView = drawingActivity.findViewById(R.id.image_color_brown);
                drawingActivity.selectColorView(imageView);
                return;
        }
    }
}
