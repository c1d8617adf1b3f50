// Stand-in for Material's ShadowViewDelegate.
package com.google.android.material.shadow;

/** The view side of a floating action button's shadow: takes the padding the shadow needs. */
public interface ShadowViewDelegate {
    void setShadowPadding(int left, int top, int right, int bottom);

    /** Whether the button pads itself for its shadow (compat padding). */
    boolean isCompatPaddingEnabled();
}
