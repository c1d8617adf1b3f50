/*
 * Turns the floating control on or off from a switch. When the switch is checked, this passes 1112
 * to startFloatingControls, starts the control through HomeActivity if
 * FloatingButtonControlService has no instance, saves true and posts FloatingControlStartedEvent.
 * When the switch is unchecked, it saves false and posts FloatingControlStoppedEvent, so EventBus
 * subscribers learn the new state from these events.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

import n2.EventBus;
import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import prefs.PreferenceHelper;

public final class FloatingControlCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public FloatingControlCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Every exception in the checked path is swallowed, so a failure before the preference
            // write leaves the stored value unchanged and posts no event.
            try {
                settingsFragment.startFloatingControls(1112);
                // Starts only when no instance exists; the cast throws unless getActivity() is a
                // HomeActivity.
                if (FloatingButtonControlService.instance == null) {
                    ((HomeActivity) settingsFragment.getActivity()).startFloatingControl();
                }
                PreferenceHelper.putBoolean(settingsFragment.activity, settingsFragment.getString(R.string.preference_floating_control_key), true);
                EventBus.getInstance().post(new FloatingControlStartedEvent());
            } catch (Exception unused) {
            }
        } else {
            PreferenceHelper.putBoolean(settingsFragment.activity, settingsFragment.getString(R.string.preference_floating_control_key), false);
            EventBus.getInstance().post(new FloatingControlStoppedEvent());
        }
    }
}
