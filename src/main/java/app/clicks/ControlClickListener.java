/*
 * Handles three click kinds chosen at construction. Kind 0 starts recording from a HomeFragment,
 * kind 1 sends back navigation to a FullViewImageActivity, and any other kind finishes a
 * VideoActivity. For kind 0 the static FloatingButtonControlService.instance decides the path. If
 * no service exists, it starts the floating control, saves the preference, posts
 * FloatingControlStartedEvent and schedules StartCountdownRunnable one second later. Otherwise it
 * starts recording directly, unless recording has already begun.
 */
package app.clicks;

import android.os.Handler;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.FullViewImageActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.VideoActivity;


import events.FloatingControlStartedEvent;
import n2.EventBus;
import prefs.PreferenceHelper;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick.
     */
    public final int kind;
    /**
     * Cast to HomeFragment, FullViewImageActivity or VideoActivity to match kind.
     */
    public final Object target;

    public ControlClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind){
            case 0:
                HomeFragment fragment = (HomeFragment)this.target;
                // If no one is already connected to the Control floating service
                if (FloatingButtonControlService.instance == null) {
                    // Have not started control. Start it
                    fragment.animationView.setActive(false);
                    fragment.activity.startFloatingControl();
                    // Activate the value on preference
                    PreferenceHelper.putBoolean(fragment.activity, fragment.getString(R.string.preference_floating_control_key), true);
                    EventBus.getInstance().post(new FloatingControlStartedEvent());
                    // Start the countdown after a short delay
                    StartCountdownRunnable delayedRunnable = new StartCountdownRunnable(fragment);
                    // The one-second delay gives the newly started service time to set
                    // FloatingButtonControlService.instance, which StartCountdownRunnable reads
                    // and calls into. The Handler posts to the thread handling the click.
                    new Handler().postDelayed(delayedRunnable, 1000);
                } else {
                    fragment.animationView.setActive(false);
                    // When the service already exists, recordingStarted prevents a second start. A
                    // click during recording only turns off the animation's active state.
                    if (!FloatingButtonControlService.recordingStarted) {
                        FloatingButtonControlService.instance.startRecording();
                        // Refreshes the buttons right after recording starts so they show the new
                        // state.
                        fragment.updateRecordButtons();
                    }
                }
                break;
            case 1:
                FullViewImageActivity activity = (FullViewImageActivity)this.target;
                activity.onBackPressed();
                break;

            default:
                 VideoActivity activity2 = (VideoActivity)this.target;
                activity2.finish();
                break;
        }

    }
}
