// Stand-in for Facebook Audience Network AdSize.
package com.facebook.ads;

/** A banner size: the full-width one, 50 dp high. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
