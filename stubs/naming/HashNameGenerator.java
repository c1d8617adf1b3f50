// Stand-in for Universal-Image-Loader's HashCodeFileNameGenerator; the code also calls the loader's log (UIL's L) under this name.
package naming;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** Names a cached file after the hash code of its URI, and writes the image loader's log lines. */
public class HashNameGenerator extends HashCodeFileNameGenerator implements b7.FileNameGenerator {
    public static final String TAG = "ImageLoader";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** Logs the message at the given android.util.Log priority, with the error's stack trace if any. */
    public static void log(int priority, Throwable error, String message) {
        Log.println(priority, TAG, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
