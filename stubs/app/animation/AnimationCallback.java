// Stand-in for a library's two-method animation callback (named app.animation.AnimationCallback here).
package app.animation;

/** Told when an animation starts and when it ends. */
public interface AnimationCallback {
    void onStart();

    void onEnd();
}
