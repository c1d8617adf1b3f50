/*
 * Toggles the floating recording control from the tools screen. It reads the stored
 * floating-control flag, which defaults to true, and inverts it. To turn on, it requests overlay
 * permission on Android M and later or starts FloatingButtonControlService directly on older
 * versions, launches the floating control if no instance exists, and posts
 * FloatingControlStartedEvent. To turn off, it posts FloatingControlStoppedEvent. Clicks do
 * nothing while FloatingButtonControlService.isBusy is set.
 */
package app.clicks;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import n2.EventBus;
import prefs.PreferenceHelper;

public class FloatingControlClickListener implements View.OnClickListener {

    public final ToolsFragment fragment;

    public FloatingControlClickListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely while FloatingButtonControlService.isBusy is set.
        if (!FloatingButtonControlService.isBusy) {
            // prefValue holds the target state, the inverse of the stored flag. A missing
            // preference counts as enabled, so the first click disables. For example, a stored
            // true gives prefValue false and takes the deactivate branch.
            boolean prefValue = !PreferenceHelper.getBoolean(fragment.activity, fragment.getString(R.string.preference_floating_control_key), true);

            // If we want to activate:
            if (prefValue) {
                try {
                    // Try to request system window permission
                    if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        fragment.activity.requestOverlayPermission(1112);
                        // Otherwise, just activate
                    else
                        fragment.activity.startService(new Intent(fragment.activity, FloatingButtonControlService.class));

                    // Start floating control if it is not running
                    if (FloatingButtonControlService.instance == null) {
                        fragment.activity.startFloatingControl();
                    }

                    // Activate the control view
                    PreferenceHelper.putBoolean(fragment.activity, fragment.getString(R.string.preference_floating_control_key), true);
                    EventBus.getInstance().post(new FloatingControlStartedEvent());

                } catch (Exception e) {
                    // Any exception returns before the final write below. The flag keeps its old
                    // value, unless the put inside the try already set it to true.
                    return;
                }

            } else {
                // Deactivate
                PreferenceHelper.putBoolean(fragment.activity, fragment.getString(R.string.preference_floating_control_key), false);
                EventBus.getInstance().post(new FloatingControlStoppedEvent());
            }
            // Writes the same value the branch above already stored, so after a normal click the
            // preference equals prefValue.
            PreferenceHelper.putBoolean(fragment.activity, fragment.getString(R.string.preference_floating_control_key), prefValue);
        }
    }
}
