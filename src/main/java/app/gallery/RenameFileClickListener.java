/*
 * On a dialog click, saves the EditText's current text under the fileprefix_key preference through
 * PreferenceHelper, then dismisses the dialog.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import prefs.PreferenceHelper;

public final class RenameFileClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final EditText input;

    public RenameFileClickListener(SettingsFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        EditText editText = this.input;
        // The text is stored as entered, with no check on it before saving.
        PreferenceHelper.putString(fragment.getActivity(), fragment.getString(R.string.fileprefix_key), editText.getText().toString());
        dialogInterface.dismiss();
    }
}
