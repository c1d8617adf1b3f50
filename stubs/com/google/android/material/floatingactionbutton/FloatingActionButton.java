// Stand-in for Material's FloatingActionButton, with its ShadowDelegateImpl.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.android.material.shadow.ShadowViewDelegate;

/** A round image button that floats above the content. */
public class FloatingActionButton extends ImageButton {
    /** The normal size, in dp. */
    public static final int SIZE_NORMAL_DP = 56;
    /** Whether the button pads itself for its shadow (compat padding). */
    public boolean compatPadding;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button's diameter in pixels. */
    public int getSizeDimension() {
        // Always the normal size, such as 154 px at density 2.75; the real button also has a 40 dp
        // mini size and custom sizes.
        return Math.round(SIZE_NORMAL_DP * getResources().getDisplayMetrics().density);
    }

    /** The shadow delegate of one button: pads the button it belongs to. */
    public static class ShadowDelegateImpl implements ShadowViewDelegate {
        public final FloatingActionButton button;

        public ShadowDelegateImpl(FloatingActionButton button) {
            this.button = button;
        }

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {
            button.setPadding(left, top, right, bottom);
        }

        @Override
        public boolean isCompatPaddingEnabled() {
            return button.compatPadding;
        }
    }
}
