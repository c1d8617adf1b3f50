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

import brush.BrushController;
import k8.a_2;
import k8.b_2;

/**
 * Each touch stroke is drawn onto the drawing bitmap (b) with the selected brush's colour and
 * size; the eraser clears. With undo enabled every finished stroke puts the pixels it covered
 * on the undo stack (q), which UndoClickListener takes back from.
 */
public class DrawingView extends View {
    /** The canvas drawing into b. */
    public Canvas a;
    /** The drawing. */
    public Bitmap b;
    /** The undo/redo steps; null until setUndoAndRedoEnable(true). */
    public a_2 q;
    /** The stroke under way. */
    public final Stroke r = new Stroke();
    /** Copies pixels unchanged, transparent ones included, when a step is put back. */
    public final Paint u = new Paint();
    public final BrushController settings = new BrushController();
    /** Thickest stroke, at brush size 1, in px. */
    public final float maxStrokeWidth;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        u.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        maxStrokeWidth = 60 * getResources().getDisplayMetrics().density;
    }

    public BrushController getBrushSettings() {
        return settings;
    }

    public void setUndoAndRedoEnable(boolean enable) {
        q = enable ? new a_2() : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            Bitmap old = b;
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            a = new Canvas(b);
            if (old != null) {
                a.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (b != null) {
            canvas.drawBitmap(b, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (b == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                r.begin(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (r.j) {
                    r.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (r.j) {
                    r.lineTo(x, y);
                    r.end();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** One stroke: the paint it draws with, the last point and the area it has covered. */
    public class Stroke {
        /** True while a finger is down. */
        public boolean j;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Rect bounds = new Rect();
        float lastX;
        float lastY;
        /** The drawing as it was before the stroke. */
        Bitmap before;

        void begin(float x, float y) {
            BrushController.Brush brush = settings.current();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(Math.max(1, brush.size * maxStrokeWidth));
            paint.setColor(brush.color);
            paint.setXfermode(brush.eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            before = q != null ? b.copy(Bitmap.Config.ARGB_8888, false) : null;
            bounds.set((int) x, (int) y, (int) x, (int) y);
            lastX = x;
            lastY = y;
            j = true;
            a.drawPoint(x, y, paint);
        }

        void lineTo(float x, float y) {
            a.drawLine(lastX, lastY, x, y, paint);
            bounds.union((int) x, (int) y);
            lastX = x;
            lastY = y;
        }

        void end() {
            j = false;
            if (before == null) {
                return;
            }
            int half = (int) Math.ceil(paint.getStrokeWidth() / 2) + 1;
            Rect area = new Rect(bounds.left - half, bounds.top - half, bounds.right + half, bounds.bottom + half);
            if (area.intersect(0, 0, b.getWidth(), b.getHeight())) {
                q.a(q.b, new b_2(Bitmap.createBitmap(before, area.left, area.top, area.width(), area.height()), area));
                // a new stroke ends what could be redone
                for (b_2 old : q.c) {
                    q.a -= old.a();
                }
                q.c.clear();
            }
            before.recycle();
            before = null;
        }
    }
}
