/*
 * Takes one screen frame from the RecorderService's ImageReader and hands it to a SaveImageTask.
 * The work is done only when the reader and a valid surface exist. If no frame is available, it
 * rebuilds the virtual display and schedules another try through SurfaceRetryRunnable, which posts
 * a new instance of this class, so the loop repeats until a frame arrives.
 */
package app.overlay;

import android.media.Image;
import android.os.Handler;
import android.util.Log;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;

public class ImageCaptureRunnable implements Runnable {

    public final RecorderService service;

    public ImageCaptureRunnable(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.imageReader != null && this.service.imageReader.getSurface() != null && this.service.imageReader.getSurface().isValid()) {
            Image image = null;
            try {
                // An exception here is only logged, and image stays null, so it falls into the
                // retry path below.
                image = this.service.imageReader.acquireLatestImage();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("mydata", " doInBackground start 1" + e.getMessage());
            }
            Log.e("mydata", " doInBackground start 1");
            if (image == null) {
                // No frame yet: recreate the virtual display and try again shortly
                Log.e("mydata", " doInBackground start 2");
                Handler handler = new Handler();
                // The display is rebuilt after 5 ms; the retry is posted after 30 ms and adds
                // another 100 ms, so the next capture runs about 130 ms later.
                handler.postDelayed(new VirtualDisplayRunnable(this.service), 5);
                handler.postDelayed(new SurfaceRetryRunnable(this.service), 30);
                return;
            }
            // SaveImageTask is an inner class, so it is created through the service instance.
            this.service.new SaveImageTask().execute(image);
            Log.e("mydata", " doInBackground start 3");
        }
    }
}
