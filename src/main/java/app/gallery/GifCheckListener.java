/*
 * Writes the switch state under preference_save_gif_key each time it changes and does nothing
 * else; the settings fragment supplies both the context and the key.
 */
package app.gallery;

import android.widget.CompoundButton;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class GifCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public GifCheckListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PreferenceHelper.putBoolean(settingsFragment.getActivity(), settingsFragment.getString(R.string.preference_save_gif_key), isChecked);
    }
}
