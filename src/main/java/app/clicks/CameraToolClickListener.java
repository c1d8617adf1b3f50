/*
 * Handles two clicks, chosen by mode. On the home screen it flips the tools_camera preference and
 * opens PermissionActivity with the new state. On the drawing screen it makes yellow the current
 * color. Mode 0 expects a HomeFragment target and other modes a DrawingActivity, and any other
 * pairing fails the cast.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.CircleView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.DrawView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import androidx.core.content.res.ResourcesCompat;

public final class CameraToolClickListener implements View.OnClickListener {
    // 0: camera tool toggle on the home screen; any other value: pick yellow on the drawing screen
    public final int mode;
    public final java.lang.Object target;


    public CameraToolClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;

                boolean isChecked = !homeFragment.preferences.getBoolean("tools_camera", false);
                homeFragment.preferences.edit().putBoolean("tools_camera", isChecked).apply();

                // Unlike the brush and screenshot toggles, no service is started here; the new
                // state is handed to PermissionActivity in the "boolean" extra.
                Intent intent = new Intent(homeFragment.getContext(), PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("boolean", isChecked);
                homeFragment.startActivity(intent);
                homeFragment.updateCameraTool();
                break;

            default:
                DrawingActivity activity = (DrawingActivity) target;

                // The same resolved color goes to the draw view and to both preview circles, so
                // the opacity and width previews match the stroke.
                int mColor = ResourcesCompat.getColor(activity.getResources(), R.color.color_yellow, null);
                DrawView drawView = activity.findViewById(R.id.draw_view);
                drawView.setColor(mColor);

                CircleView opacityCircle = activity.findViewById(R.id.circle_view_opacity);
                opacityCircle.setColor(mColor);

                CircleView widthCircle = activity.findViewById(R.id.circle_view_width);
                widthCircle.setColor(mColor);

                ImageView it = activity.findViewById(R.id.image_color_yellow);
                // Marks the yellow swatch as the selected one.
                activity.selectColorView(it);
                break;
        }
    }
}
