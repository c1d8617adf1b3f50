/*
 * Saves the switch state under preference_enable_target_app_key, and enables layout_choose_app
 * only while the switch is checked.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class TargetAppCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public TargetAppCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PreferenceHelper.putBoolean(settingsFragment.getActivity(), settingsFragment.getString(R.string.preference_enable_target_app_key), b);
        // This needs layout_choose_app inside rootView; setEnabled on a layout does not enable or
        // disable its child views.
        settingsFragment.rootView.findViewById(R.id.layout_choose_app).setEnabled(b);
    }
}
