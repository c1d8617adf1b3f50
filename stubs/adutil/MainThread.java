// Stand-in for Google Mobile Ads' main-thread helper: the handler its callbacks are posted on.
package adutil;

import android.os.Handler;
import android.os.Looper;

/** Holds the Handler on the main looper that the ad stand-ins deliver their callbacks through. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
