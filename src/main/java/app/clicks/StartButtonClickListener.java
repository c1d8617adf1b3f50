/*
 * Handles two clicks, chosen by mode. The home screen start button either restarts the floating
 * control service or calls start on it, depending on whether it is running. On the storage
 * permission screen it asks for permissions, or moves on to the home screen when reading storage
 * is already allowed. Mode 0 expects a HomeFragment target and other modes a StoragePerActivity.
 */
package app.clicks;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.StoragePerActivity;
import app.listeners.StoragePermissionClickListener;
import app.listeners.StoragePermissionRetryListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class StartButtonClickListener implements View.OnClickListener {
    // 0: start button on the home screen; any other value: storage permission screen
    public final int mode;
    public final java.lang.Object target;


    public StartButtonClickListener(java.lang.Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onClick(final View view) {

        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) target;
                // While running, the service is stopped and started again by ShowFloatingRunnable
                // after 1000 ms. In either state, with no instance nothing happens.
                if (FloatingButtonControlService.isRunning) {
                    // Stop first, then start again after a short delay
                    if (FloatingButtonControlService.instance != null) {
                        FloatingButtonControlService.instance.resumeOrStop();
                        // The Handler binds to the calling thread's looper, so the runnable runs
                        // on the thread that handled the click.
                        new Handler().postDelayed(new ShowFloatingRunnable(homeFragment), 1000);
                    }
                } else if (FloatingButtonControlService.instance != null) {
                    FloatingButtonControlService.instance.start(homeFragment.getContext());
                    // The record buttons are refreshed here only in the not-running branch.
                    homeFragment.updateRecordButtons();
                }
                break;

            default:
                final StoragePerActivity storagePerActivity = (StoragePerActivity) target;

                // Only READ_EXTERNAL_STORAGE is checked, but the request asks for four permissions
                // together.
                if (ContextCompat.checkSelfPermission(storagePerActivity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog appears only on API 23 and later, and only when the
                    // system reports that the user denied the permission before.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && storagePerActivity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(storagePerActivity);
                        // A cancellable dialog can be closed by back or an outside touch, and then
                        // no request is made.
                        builder.setCancelable(true);
                        builder.setTitle(R.string.permission_necessary);
                        builder.setMessage(R.string.storage_permission_require);
                        builder.setPositiveButton(android.R.string.yes, new StoragePermissionRetryListener(storagePerActivity));
                        // The second button asks again as well (same four permissions, code 251).
                        builder.setNegativeButton(android.R.string.no, new StoragePermissionClickListener(storagePerActivity));
                        builder.create().show();
                    } else {
                        ActivityCompat.requestPermissions(storagePerActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 251);
                    }
                } else {
                    // With read access granted, the home screen opens and this screen finishes, so
                    // back does not return to it.
                    storagePerActivity.startActivity(new Intent(storagePerActivity, HomeActivity.class));
                    storagePerActivity.finish();
                }
                break;
        }
    }
}
