/*
 * Handles two unrelated clicks, chosen by mode. On the home screen it flips the tools_brush
 * preference and starts or stops the floating brush service to match. On the drawing screen it
 * closes the activity. The target is cast by mode, so a mismatched pair throws ClassCastException.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

public final class BrushToolClickListener implements View.OnClickListener {
    // 0: brush tool toggle on the home screen; any other value: close the drawing screen
    public final int mode;
    /**
     * This is a HomeFragment for mode 0 and a DrawingActivity for any other mode.
     */
    public final java.lang.Object target;


    public BrushToolClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;

                // The old flag, default false, is read and inverted. For example, a stored false
                // becomes true and the service is started.
                boolean isChecked = !homeFragment.preferences.getBoolean("tools_brush", false);
                homeFragment.preferences.edit().putBoolean("tools_brush", isChecked).apply();

                Intent intent = new Intent(homeFragment.getContext(), FloatingButtonControlBrushService.class);
                if (!isChecked) {
                    homeFragment.activity.stopService(intent);
                } else {
                    homeFragment.activity.startService(intent);
                }
                homeFragment.updateBrushTool();
                break;
            default:
                ((DrawingActivity) target).finish();
                break;
        }
    }
}
