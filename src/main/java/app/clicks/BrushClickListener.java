/*
 * Click handler that flips the "tools_brush" preference on the owning tools fragment, starts or
 * stops the floating brush service to match, then has the fragment repaint its brush icons.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;

public final class BrushClickListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public BrushClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToolsFragment fragment = this.fragment;
        // A missing key counts as off, so the first tap turns the brush on and starts the service.
        boolean enabled = !fragment.prefs.getBoolean("tools_brush", false);
        fragment.prefs.edit().putBoolean("tools_brush", enabled).apply();
        Intent intent = new Intent(fragment.getContext(), FloatingButtonControlBrushService.class);
        if (!enabled) {
            fragment.activity.stopService(intent);
        } else {
            fragment.activity.startService(intent);
        }
        fragment.initBrushIcons();
    }
}
