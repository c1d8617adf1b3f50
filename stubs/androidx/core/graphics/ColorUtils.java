// Stand-in for AndroidX Core ColorUtils: colour arithmetic on packed ARGB ints.
package androidx.core.graphics;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha replaced by alpha (0-255). */
    public static int setAlphaComponent(int color, int alpha) {
        // There is no 0-255 check here, whereas ColorUtils throws on any other alpha.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
