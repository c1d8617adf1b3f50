// Stand-in for Lottie's LottieAnimationView: an ImageView whose image pulses while the animation plays.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays by pulsing its image (scale 1 → 0.85 → 1, one second a cycle), once or in a loop. */
public class LottieAnimationView extends ImageView {
    /**
     * Draws no composition: Lottie renders a loaded animation file frame by frame, not a scale
     * pulse of the image.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.85f, 1f);
    public boolean loop;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            setScaleX((Float) a.getAnimatedValue());
            setScaleY((Float) a.getAnimatedValue());
        });
    }

    /** Sets looping and plays from the start. */
    public void d(boolean loop) {
        this.loop = loop;
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.start();
    }

    /** Plays on (true) or stops at the resting image (false). */
    public void setActive(boolean active) {
        if (active) {
            d(loop);
        } else {
            animator.end();
        }
    }
}
