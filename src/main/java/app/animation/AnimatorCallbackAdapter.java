/*
 * Forwards an Animator's start and end events to an AnimationCallback as onStart and onEnd; cancel
 * and repeat events keep AnimatorListenerAdapter's empty defaults.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallback target;

    public AnimatorCallbackAdapter(AnimationCallback callback) {
        this.target = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.target.onEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.target.onStart();
    }
}
