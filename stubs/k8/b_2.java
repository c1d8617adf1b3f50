// Stand-in for the drawing-view library's DrawingAction (minified k8.b_2).
package k8;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A step to undo or redo: the pixels (a) to put back into the area (b) of the drawing. */
public class b_2 {
    public final Bitmap a;
    public final Rect b;

    public b_2(Bitmap bitmap, Rect rect) {
        this.a = bitmap;
        this.b = rect;
    }

    /** The memory the step holds, in bytes. */
    public int a() {
        return a.getByteCount();
    }
}
