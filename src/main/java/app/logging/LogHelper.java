/*
 * Two static helpers that append an int to a message and write the result to the Android log under
 * the given tag, at debug or error level.
 */
package app.logging;

import android.util.Log;

/** Writes a message followed by a number to the log under tag. */
public class LogHelper {

    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logError(String message, int value, String tag) {
        Log.e(tag, message + value);
    }
}
