// Stand-in for Google Mobile Ads MobileAds (minified b7.x0_2): initialize and request configuration.
package b7;

import android.content.Context;

import adutil.MainThread;
import i4.m_2;

/** Initialises the (absent) ad SDK. */
public final class x0_2 {

    /** initialize: completes at once, the listener is told on the main looper. */
    public static void b(Context context, final n4.b_2 listener) {
        if (listener != null) {
            MainThread.handler.post(() -> listener.a(new n4.a_2()));
        }
    }

    /** setRequestConfiguration: no request is ever sent, so there is nothing to apply it to. */
    public static void i(m_2 configuration) {
    }
}
