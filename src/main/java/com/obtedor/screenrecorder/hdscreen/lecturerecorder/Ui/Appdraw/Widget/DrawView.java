/*
 * Records each touch gesture as a stroke and repaints every stroke on each frame. A down event
 * opens a Path and freezes the current Options into a Paint, and move and up events extend that
 * last path. onDraw fills white, then draws the paths in order, so later strokes cover earlier
 * ones.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Whiteboard canvas: each finger stroke is kept as a path with the paint that was current when it
 * began, and drawn over a white board. The eraser paints with the board's white.
 */
public class DrawView extends View {

    /** Settings the next stroke is drawn with. */
    public static class Options {
        public int color = Color.BLACK;
        public float strokeWidth = 10f;
        public int alpha = 255;
        public boolean eraser;
    }

    /**
     * Read by newPaint only when a stroke begins, so changes apply from the next stroke and never
     * restyle strokes already drawn.
     */
    public final Options options = new Options();
    public boolean selectEraser;
    /**
     * Parallel to paints: the paint at index i draws the path at index i, and both grow together
     * only on a down event.
     */
    public final ArrayList<Path> paths = new ArrayList<>();
    public final ArrayList<Paint> paints = new ArrayList<>();

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        options.color = color;
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
    }

    /** @param alpha 0 (clear) to 255 (opaque) */
    public void setOpacity(int alpha) {
        options.alpha = alpha;
    }

    public boolean getSelectEraser() {
        return selectEraser;
    }

    public void setSelectEraser(boolean selectEraser) {
        this.selectEraser = selectEraser;
    }

    /** The board as it shows now, at the view's size. */
    public Bitmap getBitmap() {
        // The view must be laid out: with a width or height of 0, Bitmap.createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw() runs the full view drawing into the bitmap, the white board from onDraw included.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                paints.add(newPaint());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no stroke begun is refused, so get(size - 1) never runs on an
                // empty list.
                if (paths.isEmpty()) {
                    return false;
                }
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(options.strokeWidth);
        // With eraser set, the stroke is opaque white, the colour onDraw fills the board with, so
        // it hides what lies beneath.
        paint.setColor(options.eraser ? Color.WHITE : options.color);
        paint.setAlpha(options.eraser ? 255 : options.alpha);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
