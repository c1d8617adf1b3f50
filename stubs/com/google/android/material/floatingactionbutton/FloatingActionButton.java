// Stand-in for Material's FloatingActionButton, with its shadow delegate under the minified name b_2.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round image button that floats above the content. */
public class FloatingActionButton extends ImageButton {
    /** The normal size, in dp. */
    public static final int SIZE_NORMAL_DP = 56;
    /** Whether the button pads itself for its shadow (compat padding). */
    public boolean r;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button's diameter in pixels. */
    public int getSizeDimension() {
        return Math.round(SIZE_NORMAL_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The shadow delegate of one button; this$0 is the button it pads (the name the decompiled
     * callers read it under).
     */
    public static class b_2 implements shadow.ShadowDelegate {
        public final FloatingActionButton this$0;

        public b_2(FloatingActionButton button) {
            this.this$0 = button;
        }

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {
            this$0.setPadding(left, top, right, bottom);
        }
    }
}
