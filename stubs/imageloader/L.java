// Stand-in for Universal-Image-Loader's log L: the real class keeps its log(...) private, which the code calls.
package imageloader;

import android.util.Log;

/** Writes the image loader's log lines. */
public final class L {
    public static final String TAG = "ImageLoader";

    public static void d(String message) {
        // Always logs, unlike the library's L.d, which needs debug logging enabled.
        Log.d(TAG, message);
    }

    /** Logs the message at the given android.util.Log priority, with the error's stack trace if any. */
    public static void log(int priority, Throwable error, String message) {
        Log.println(priority, TAG, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
