/*
 * A dialog button handler that finishes the home activity; unlike the exit handler, it neither
 * dismisses the dialog itself nor finishes other activities in the task.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity activity;

    public FinishActivityClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
