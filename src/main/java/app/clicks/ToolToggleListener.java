/*
 * Click handler with two behaviours chosen by action. Action 0 treats owner as a ToolsFragment: it
 * flips the camera preference, opens PermissionActivity with the new state and repaints the camera
 * icons. Any other value treats owner as a DrawingActivity and toggles eraser mode on its drawing
 * view. The owner's type must match the action, or the cast fails.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

public final class ToolToggleListener implements View.OnClickListener {
    public final        int action;
    public final Object owner;

    public ToolToggleListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ToolsFragment fragment = (ToolsFragment) this.owner;
                // A missing key counts as off, so the first tap turns the camera on.
                boolean enabled = !fragment.prefs.getBoolean("tools_camera", false);
                fragment.prefs.edit().putBoolean("tools_camera", enabled).apply();
                Intent startIntent = new Intent(fragment.getContext(), PermissionActivity.class);
                // The extra "boolean" carries the new camera state.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.putExtra("boolean", enabled);
                fragment.startActivity(startIntent);
                fragment.initCameraIcons();
                return;
            default:
                DrawingActivity drawingActivity = (DrawingActivity) this.owner;
                DrawView drawView = (DrawView) drawingActivity.findViewById(R.id.draw_view);
                // XOR with true negates the current flag. The new value is stored both on the view
                // and in its options, invalidate redraws with it, and the eraser button's selected
                // state is then read back from the view.
                boolean isSelectEraser = drawView.getSelectEraser() ^ true;
                drawView.setSelectEraser(isSelectEraser);
                drawView.options.eraser = isSelectEraser;
                drawView.invalidate();

                ((ImageView) drawingActivity.findViewById(R.id.image_draw_eraser)).setSelected(
                        ((DrawView) drawingActivity.findViewById(R.id.draw_view)).getSelectEraser());
                return;
        }
    }
}
