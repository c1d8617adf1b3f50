/*
 * Copies an image stream while checking after each chunk whether the load should stop.
 * shouldStopLoading asks the LoadAndDisplayImageTask behind the token and posts progress through
 * it. It lets a stop through only before 75% of the expected length is copied.
 */
package app.imaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import imageloader.LoadAndDisplayImageTask;

public final class IoUtils {
    /**
     * Returns true only for a non-null token that reports no progress before 75% is copied; a null
     * token never stops.
     */
    public static boolean shouldStopLoading(CopyListener token, int totalRead, int length) {
        boolean proceed;
        if (token != null) {
            // Any non-null token must be a LoadAndDisplayImageTask, or the cast throws.
            LoadAndDisplayImageTask loader = (LoadAndDisplayImageTask) token;
            if (loader.syncLoading) {
                proceed = true;
            } else if (!loader.isViewReused() && !loader.isTaskInterrupted()) {
                if (loader.progressListener != null) {
                    // Reports the current byte counts through runTask, but only when progressListener is set.
                    LoadAndDisplayImageTask.runTask(new LoadAndDisplayImageTask.ProgressRunnable(loader, totalRead, length), false, loader.handler, loader.engine);
                }
                proceed = true;
            } else {
                proceed = false;
            }
            // Stop early only while less than 75% of the expected data has been copied
            if (!proceed && (totalRead * 100L) / length < 75) {
                return true;
            }
        }
        return false;
    }

    public static boolean copyStream(InputStream is, OutputStream os, CopyListener token, int bufferSize) throws IOException {
        // available() only estimates what can be read without blocking, so the percentage is
        // approximate and can pass 100.
        int length = is.available();
        // When available() reports 0, 512000 bytes is assumed as the total for the percentage
        // check.
        if (length <= 0) {
            length = 512000;
        }

        int cancel = 0;
        byte[] buffer = new byte[bufferSize];
        // Checked once before reading, so a cancelled token stops the copy with nothing written.
        if (shouldStopLoading(token, 0, length)) {
            return false;
        }

        int count;
        while ((count = is.read(buffer, 0, bufferSize)) != -1) {
            os.write(buffer, 0, count);
            // Counts every byte written so far; this running total is what the 75% check compares.
            cancel += count;
            if (shouldStopLoading(token, cancel, length)) {
                return false;
            }
        }

        // Flushed only after a full copy; a cancelled copy returns false without flushing.
        os.flush();
        return true;
    }

    public interface CopyListener {
    }
}
