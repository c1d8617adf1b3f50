/*
 * When the dialog button is pressed, requests storage read and write, camera and microphone
 * permissions in one system prompt under request code 251; the outcome arrives in the activity's
 * permission result callback.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.StoragePerActivity;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final StoragePerActivity activity;

    public StoragePermissionClickListener(StoragePerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 251);
    }
}
