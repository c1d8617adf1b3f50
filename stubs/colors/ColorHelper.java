// Stand-in for AndroidX core ColorUtils.setAlphaComponent (named colors.ColorHelper.withAlpha here).
package colors;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorHelper {
    /** The colour with its alpha replaced by alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
