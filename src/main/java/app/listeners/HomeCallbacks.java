/*
 * An ad-closed listener that does nothing when the ad closes, shared through one instance, plus
 * two static helpers: one returns Ordinals.values(4), the other joins four strings.
 */
package app.listeners;

import ads.AdManager;
import app.common.Ordinals;

public final class HomeCallbacks implements AdManager.AdClosedListener {

    public static final HomeCallbacks instance = new HomeCallbacks();

    public static int[] ordinals() {
        return Ordinals.values(4);
    }

    public static String concat(StringBuilder builder, String s, String s1, String s2, String s3) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        // Returns the builder's whole content, so any text already in it comes before s.
        return builder.toString();
    }

    @Override
    public void onClosed() {
    }
}
