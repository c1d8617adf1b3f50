/*
 * A dialog button handler that closes the dialog and then finishes the home activity together with
 * the activities below it that share its task affinity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity activity;

    public ExitAppClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
