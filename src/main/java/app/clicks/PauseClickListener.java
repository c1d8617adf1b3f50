/*
 * Pause button of the home screen: it pauses through the running control service, then refreshes
 * the fragment's record buttons.
 */
package app.clicks;

import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

public final class PauseClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public PauseClickListener(HomeFragment fragment) {
        this.fragment = fragment;}

    @Override
    public final void onClick(View view) {
        HomeFragment fragment = this.fragment;
        // The static instance is read once, so the null check and the calls use the same object.
        FloatingButtonControlService service = FloatingButtonControlService.instance;
        // Does nothing when the control service is not running, so the record buttons are
        // refreshed only after an actual stop.
        if (service != null) {
            service.pauseRecording();
            fragment.updateRecordButtons();
        }
    }
}
