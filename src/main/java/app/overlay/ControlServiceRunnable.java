/*
 * Runnable that, when run, calls resetState and then updateState on the
 * FloatingButtonControlService, in that order.
 */
package app.overlay;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;

public final class ControlServiceRunnable implements Runnable {

    public final FloatingButtonControlService service;

    public ControlServiceRunnable(FloatingButtonControlService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.resetState();
        this.service.updateState();
    }
}
