// Stand-in for the drawing-view library's DrawingView: draws finger strokes on a bitmap, with undo.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

/**
 * Each touch stroke is drawn onto the drawing bitmap (mDrawingBitmap) with the selected brush's
 * colour and size; the eraser clears. With undo enabled every finished stroke puts the pixels it
 * covered on the undo stack of mActionStack, which UndoClickListener takes back from.
 */
public class DrawingView extends View {
    /** The canvas drawing into mDrawingBitmap. */
    public Canvas mCanvas;
    /** The drawing. */
    public Bitmap mDrawingBitmap;
    /** The undo/redo steps; null until setUndoAndRedoEnable(true). */
    public ActionStack mActionStack;
    /** Draws the stroke under way. */
    public final DrawingPerformer mDrawingPerformer = new DrawingPerformer();
    /** Copies pixels unchanged, transparent ones included, when a step is put back. */
    public final Paint mSrcPaint = new Paint();
    public final BrushSettings settings = new BrushSettings();
    /** Thickest stroke, at brush size 1, in px. */
    public final float maxStrokeWidth;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSrcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        maxStrokeWidth = 60 * getResources().getDisplayMetrics().density;
    }

    public BrushSettings getBrushSettings() {
        return settings;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        mActionStack = enable ? new ActionStack() : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            Bitmap old = mDrawingBitmap;
            mDrawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mDrawingBitmap);
            if (old != null) {
                mCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawingBitmap != null) {
            canvas.drawBitmap(mDrawingBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDrawingBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDrawingPerformer.begin(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawingPerformer.mDrawing) {
                    mDrawingPerformer.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrawingPerformer.mDrawing) {
                    mDrawingPerformer.lineTo(x, y);
                    mDrawingPerformer.end();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** One stroke: the paint it draws with, the last point and the area it has covered. */
    public class DrawingPerformer {
        /** True while a finger is down. */
        public boolean mDrawing;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Rect bounds = new Rect();
        float lastX;
        float lastY;
        /** The drawing as it was before the stroke. */
        Bitmap before;

        public boolean isDrawing() {
            return mDrawing;
        }

        void begin(float x, float y) {
            BrushSettings.Brush brush = settings.current();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(Math.max(1, brush.size * maxStrokeWidth));
            paint.setColor(brush.color);
            paint.setXfermode(brush.eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            before = mActionStack != null ? mDrawingBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
            bounds.set((int) x, (int) y, (int) x, (int) y);
            lastX = x;
            lastY = y;
            mDrawing = true;
            mCanvas.drawPoint(x, y, paint);
        }

        void lineTo(float x, float y) {
            mCanvas.drawLine(lastX, lastY, x, y, paint);
            bounds.union((int) x, (int) y);
            lastX = x;
            lastY = y;
        }

        void end() {
            mDrawing = false;
            if (before == null) {
                return;
            }
            int half = (int) Math.ceil(paint.getStrokeWidth() / 2) + 1;
            Rect area = new Rect(bounds.left - half, bounds.top - half, bounds.right + half, bounds.bottom + half);
            if (area.intersect(0, 0, mDrawingBitmap.getWidth(), mDrawingBitmap.getHeight())) {
                mActionStack.addActionToStack(mActionStack.mUndoStack, new DrawingAction(Bitmap.createBitmap(before, area.left, area.top, area.width(), area.height()), area));
                // a new stroke ends what could be redone
                for (DrawingAction old : mActionStack.mRedoStack) {
                    mActionStack.mCurrentSize -= old.getSize();
                }
                mActionStack.mRedoStack.clear();
            }
            before.recycle();
            before = null;
        }
    }
}
