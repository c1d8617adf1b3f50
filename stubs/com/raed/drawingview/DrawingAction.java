// Stand-in for the drawing-view library's DrawingAction.
package com.raed.drawingview;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A step to undo or redo: the pixels (mBitmap) to put back into the area (mRect) of the drawing. */
public class DrawingAction {
    public final Bitmap mBitmap;
    public final Rect mRect;

    public DrawingAction(Bitmap bitmap, Rect rect) {
        this.mBitmap = bitmap;
        this.mRect = rect;
    }

    /** The memory the step holds, in bytes. */
    public int getSize() {
        return mBitmap.getByteCount();
    }
}
