/*
 * When the media scan of a saved file ends, it sends a message to the RecorderService's handler if
 * the capture mode is "auto", and then stops the service either way.
 */
package app.overlay;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final RecorderService service;

    public ScanCompletedListener(RecorderService service) {
        this.service = service;
    }

    public final void onScanCompleted(String path, Uri uri) {
        // The string literal is the receiver of equals, so this call needs captureMode to be
        // non-null.
        if (RecorderService.captureMode.equals("auto")) {
            service.messageHandler.obtainMessage().sendToTarget();
        }
        service.stopSelf();
    }
}
