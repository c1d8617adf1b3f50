/*
 * Waits another 100 ms on the service's captureHandler and then runs a fresh ImageCaptureRunnable,
 * which is the retry step of the frame capture loop.
 */
package app.overlay;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public class SurfaceRetryRunnable implements Runnable {

    public final RecorderService service;

    public SurfaceRetryRunnable(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.captureHandler.postDelayed(new ImageCaptureRunnable(this.service), 100);
    }
}
