// Stand-in for Glide's CustomTarget (minified r3.c_2).
package r3;

import android.graphics.drawable.Drawable;

/** Receives a loaded resource (d) or is told its resource was cleared (h). */
public abstract class c_2 {
    /** onResourceReady. */
    public abstract void d(Object resource, s3.b_2 transition);

    /** onLoadCleared. */
    public abstract void h(Drawable placeholder);
}
