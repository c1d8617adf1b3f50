/*
 * Stores the switch state under preference_vibrate_key on each change and does nothing else.
 * getString on a detached fragment throws, so the fragment must be attached when the switch
 * changes.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public VibrateCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBoolean(settingsFragment.getActivity(), settingsFragment.getString(R.string.preference_vibrate_key), isChecked);
    }
}
