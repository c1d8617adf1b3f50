/*
 * Shows the floating control through the running FloatingButtonControlService, then refreshes the
 * fragment's record buttons.
 */
package app.clicks;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

public final class ShowFloatingRunnable implements Runnable {
    public final HomeFragment fragment;
    public ShowFloatingRunnable(HomeFragment fragment) {
        this.fragment = fragment; }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        // Requires FloatingButtonControlService.instance to be set. If it is null, this line
        // throws NullPointerException.
        FloatingButtonControlService.instance.showFloatingControl(fragment.getContext());
        fragment.updateRecordButtons();
    }
}
