/*
 * Handles three clicks, chosen by mode. Mode 0 flips the tools_capture preference on the home
 * screen and starts or stops the floating screenshot service to match. Mode 1 closes the guide
 * screen, and any other mode makes red the drawing color. The target must be a HomeFragment,
 * GuideActivity or DrawingActivity for mode 0, 1 or other values respectively, or the cast throws.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.GuideActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import androidx.core.content.res.ResourcesCompat;

public final class CaptureToolClickListener implements View.OnClickListener {
    // 0: screenshot tool toggle on the home screen; 1: close the guide; any other value: pick red on the drawing screen
    public final int mode;
    public final java.lang.Object target;


    public CaptureToolClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;

                // The flag defaults to false, so the first click turns it on and starts the
                // service.
                boolean isChecked = !homeFragment.preferences.getBoolean("tools_capture", false);
                homeFragment.preferences.edit().putBoolean("tools_capture", isChecked).apply();

                Intent intent = new Intent(homeFragment.getContext(), FloatingButtonControlCaptureService.class);
                if (!isChecked) {
                    homeFragment.activity.stopService(intent);
                } else {
                    homeFragment.activity.startService(intent);
                }
                // Refreshes the home screen's tool state after the preference has changed.
                homeFragment.updateScreenshotTool();
                break;
            case 1:
                ((GuideActivity) target).finish();
                break;

            default:
                DrawingActivity activity = (DrawingActivity) target;

                // Red is applied to the canvas and both preview circles, then the red swatch is
                // marked selected, in the same order as the yellow handler.
                int mColor = ResourcesCompat.getColor(activity.getResources(), R.color.color_red, null);
                DrawView drawView = activity.findViewById(R.id.draw_view);
                drawView.setColor(mColor);

                CircleView opacityCircle = activity.findViewById(R.id.circle_view_opacity);
                opacityCircle.setColor(mColor);

                CircleView widthCircle = activity.findViewById(R.id.circle_view_width);
                widthCircle.setColor(mColor);

                ImageView it = activity.findViewById(R.id.image_color_red);
                activity.selectColorView(it);
                break;
        }
    }
}
