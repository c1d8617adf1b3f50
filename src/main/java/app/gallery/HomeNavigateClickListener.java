/*
 * Dialog click listener that asks the SettingsFragment's activity to check storage permission,
 * whichever button it is attached to.
 */
package app.gallery;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

public class HomeNavigateClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public HomeNavigateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HomeActivity activity = fragment.activity;
        // The fragment's activity field can be null, and then the click does nothing.
        if (activity != null) activity.checkStoragePermission();
    }
}
