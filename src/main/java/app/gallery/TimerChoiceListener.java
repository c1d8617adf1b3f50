/*
 * Single-choice listener that stores the picked entry of the timer string array under timer_key
 * and closes the dialog.
 */
package app.gallery;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public class TimerChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public TimerChoiceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the chosen row and is used directly as the array index: picking row 2 saves
        // R.array.timer[2].
        PreferenceHelper.putString(fragment.getActivity(), fragment.getString(R.string.timer_key), fragment.getResources().getStringArray(R.array.timer)[i]);
        dialogInterface.dismiss();
    }
}
