package app.overlay;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public class VirtualDisplayRunnable implements Runnable {

    public final RecorderService service;

    public VirtualDisplayRunnable(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.mediaProjection != null) {
            // Skipped when there is no projection. Mirrors the screen at the service's size and
            // density into the reader's surface, with 16 as the flags. The display of an earlier
            // try is released first.
            if (this.service.virtualDisplay != null) {
                this.service.virtualDisplay.release();
            }
            this.service.virtualDisplay = this.service.mediaProjection.createVirtualDisplay("screen-mirror", this.service.displayWidth, this.service.displayHeight, this.service.displayDensity, 16, this.service.imageReader.getSurface(), null, null);
        }
    }
}
