/*
 * Static helpers used across the app. The string lookups turn a stored setting value into its
 * display label through two parallel arrays. The others set a time to midnight, convert dp to
 * pixels and create the save folder from the settings. Thin wrappers also call the system
 * thumbnail maker and the media scanner.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.MyApplication;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.io.File;
import java.util.Calendar;

import prefs.PreferenceHelper;

/**
 * Small helpers: lookups in the parallel entries/values arrays of R.array, day calendars, dp to px,
 * the save folder, video thumbnails and media scans.
 */
public class ArrayLookup {

    /** Index of value in values, or -1 when it is not there. */
    public static int indexOf(String[] values, String value) {
        // A linear scan with values[i].equals. A null value is never equal to any element, so it
        // gives -1.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The label in entries at the index of value in values; "" when the value is not there, so
     * callers can compare the result without a null check.
     */
    public static String entryForValue(String[] entries, String[] values, String value) {
        int index = indexOf(values, value);
        // The bound check on entries covers arrays of unequal length. For example, with three
        // values and two entries, a value at index 2 yields "".
        return index >= 0 && index < entries.length ? entries[index] : "";
    }

    /** A Calendar at the start (midnight) of the day that holds millis. */
    public static Calendar toCalendar(long millis) {
        // Uses the default time zone, so the result is local midnight. A time of 15:30 becomes
        // 00:00:00.000 on the same local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.625 is 26.25, which becomes
        // 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Creates the save folder: the stored savelocation_key, or DCIM/LectureRecorder on external
     * storage, the default the rest of the app uses.
     */
    public static void createSaveDirectory() {
        // The default is built first and passed as the fallback. It applies both when there is no
        // application instance and when the setting was never stored.
        String dir = Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder";
        if (MyApplication.instance != null) {
            dir = PreferenceHelper.getString(MyApplication.instance,
                    MyApplication.instance.getString(R.string.savelocation_key), dir);
        }
        // mkdirs also creates missing parent folders. It returns false when the folder already
        // exists, and that result is not checked here.
        new File(dir).mkdirs();
    }

    /** A frame of the video as a small thumbnail, or null when none can be read. */
    public static Bitmap getVideoThumbnail(Context context, File file) {
        // MINI_KIND asks the framework for the smaller of its thumbnail sizes.
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** Asks the media scanner to index the file at path. */
    public static void scanFile(Context context, String path) {
        // With null MIME types the scanner infers the type from the file. The null callback means
        // the caller is never told when the scan has finished.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
