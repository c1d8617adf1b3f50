// Stand-in for Material's FloatingActionButtonImpl: elevation and padding state of a button.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.shadow.ShadowViewDelegate;

/** Elevation, state animations and shadow padding of one floating action button (view), padded through shadowViewDelegate. */
public abstract class FloatingActionButtonImpl {
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = {};
    /** The interpolator of elevation changes. */
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    /** The smallest touch target, in dp. */
    public static final int MIN_TOUCH_TARGET_DP = 48;

    public final FloatingActionButton view;
    public final ShadowViewDelegate shadowViewDelegate;
    /** Resting elevation, hovered/focused and pressed translation Z, and the last rotation seen. */
    public float elevation;
    public float hoveredFocusedTranslationZ;
    public float pressedTranslationZ;
    public float rotation;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    /** The padding the shadow needs on each side: the highest elevation the button reaches. */
    public void getPadding(Rect rect) {
        int padding = (int) Math.ceil(getElevation() + pressedTranslationZ);
        rect.set(padding, padding, padding, padding);
    }

    /** Whether the button is already as big as the smallest touch target. */
    public boolean shouldExpandBoundsForA11y() {
        return view.getSizeDimension() >= MIN_TOUCH_TARGET_DP * view.getResources().getDisplayMetrics().density;
    }

    /** Hands the padding of getPadding to the shadow delegate. */
    public void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** Whether the padding must be applied (see getPadding). */
    public abstract boolean shouldAddPadding();

    /** The current elevation. */
    public abstract float getElevation();

    /** Called when the button is attached to its window. */
    public abstract void i();

    public abstract void onCompatShadowChanged();

    public abstract void onDrawableStateChanged(int[] stateSet);

    /** Sets the resting elevation and the hovered/focused and pressed translation Z. */
    public abstract void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ);

    /** Sets the ripple colour. */
    public abstract void p(ColorStateList rippleColor);

    /** Called before a frame is drawn after the rotation changed. */
    public abstract void updateFromViewRotation();
}
