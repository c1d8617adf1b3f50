// Stand-in for Material's FloatingActionButtonImpl (minified as d_2): elevation and padding state of a button.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import shadow.ShadowDelegate;

/** Elevation, state animations and shadow padding of one floating action button (r), padded through s. */
public abstract class d_2 {
    /** State sets: pressed; hovered and focused; focused; hovered; enabled; any other (disabled). */
    public static final int[] z = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] A = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] B = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] C = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] D = {android.R.attr.state_enabled};
    public static final int[] E = {};
    /** The interpolator of elevation changes. */
    public static final TimeInterpolator y = new DecelerateInterpolator();
    /** The smallest touch target, in dp. */
    public static final int MIN_TOUCH_TARGET_DP = 48;

    public final FloatingActionButton r;
    public final ShadowDelegate s;
    /** Resting elevation, hovered/focused and pressed translation Z, and the last rotation seen. */
    public float d;
    public float e_4;
    public float f;
    public float k;

    public d_2(FloatingActionButton view, ShadowDelegate shadowDelegate) {
        this.r = view;
        this.s = shadowDelegate;
    }

    /** The padding the shadow needs on each side: the highest elevation the button reaches. */
    public void f(Rect rect) {
        int padding = (int) Math.ceil(e() + f);
        rect.set(padding, padding, padding, padding);
    }

    /** Whether the button is already as big as the smallest touch target. */
    public boolean s() {
        return r.getSizeDimension() >= MIN_TOUCH_TARGET_DP * r.getResources().getDisplayMetrics().density;
    }

    /** Hands the padding of f() to the shadow delegate. */
    public void u() {
        Rect rect = new Rect();
        f(rect);
        s.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** Whether the padding must be applied (see f). */
    public abstract boolean q();

    /** The current elevation. */
    public abstract float e();

    /** Called when the button is attached to its window. */
    public abstract void i();

    /** Called when the button's compat padding changes. */
    public abstract void j();

    /** Called when the button's drawable state changes. */
    public abstract void k(int[] stateSet);

    /** Sets the resting elevation and the hovered/focused and pressed translation Z. */
    public abstract void l(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    /** Sets the ripple colour. */
    public abstract void p(ColorStateList rippleColor);

    /** Called before a frame is drawn after the rotation changed. */
    public abstract void t();
}
