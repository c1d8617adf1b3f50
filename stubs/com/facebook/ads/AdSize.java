// Stand-in for Facebook Audience Network AdSize.
package com.facebook.ads;

/** A banner size in dp (width -1 = as wide as the parent). */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
