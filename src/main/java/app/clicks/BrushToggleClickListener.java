/*
 * Flips the "tools_brush" preference on each click, starts or stops the floating brush service to
 * match the new value, and then asks the fragment to refresh its brush tool.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlBrushService;

public final class BrushToggleClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BrushToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        // A missing key counts as false, so the first click turns the brush on.
        boolean enableBrush = (fragment.preferences.getBoolean("tools_brush", false) ? false : true);
        SharedPreferences.Editor preferenceEditor = fragment.preferences.edit();
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so any later read sees the new value.
        preferenceEditor.putBoolean("tools_brush", enableBrush).apply();
        Intent service = new Intent(fragment.getContext(), FloatingButtonControlBrushService.class);
        // The service is stopped when the new value is off and started when it is on.
        if(!enableBrush){
            fragment.activity.stopService(service);
        }else {
            fragment.activity.startService(service);
        }
        fragment.updateBrushTool();
    }
}
