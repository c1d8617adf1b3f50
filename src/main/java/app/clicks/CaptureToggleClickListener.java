/*
 * Flips the "tools_capture" preference on each click, starts or stops the floating capture service
 * to match, and then refreshes the fragment's screenshot tool.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlCaptureService;

public final class CaptureToggleClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CaptureToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        // A missing key counts as false, so the first click turns capture on.
        boolean enableCapture = (fragment.preferences.getBoolean("tools_capture", false) ? false : true);
        SharedPreferences.Editor preferenceEditor = fragment.preferences.edit();
        // apply() updates the in-memory value at once, so updateScreenshotTool below can already
        // read the new state.
        preferenceEditor.putBoolean("tools_capture", enableCapture).apply();
        Intent service = new Intent(fragment.getContext(), FloatingButtonControlCaptureService.class);
        // The service is stopped when capture is now off and started when it is on.
        if(!enableCapture){
            fragment.activity.stopService(service);
        }else{
            fragment.activity.startService(service);
        }
        fragment.updateScreenshotTool();
    }
}
