/*
 * Writes the switch state under preference_show_touch_key whenever it changes. The fragment's
 * getString throws while it is detached, so the switch must fire only while the fragment is
 * attached.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class TouchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public TouchCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBoolean(settingsFragment.getActivity(), settingsFragment.getString(R.string.preference_show_touch_key), isChecked);
    }
}
