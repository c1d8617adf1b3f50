// Stand-in for the drawing-view library's BrushView: a preview of the selected brush.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

/** Draws a dot as wide as a stroke of the drawing view's selected brush, in its colour (the eraser as a ring). */
public class BrushView extends View {
    public DrawingView drawingView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view whose brush is shown; the preview follows its brush settings. */
    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        drawingView.getBrushSettings().listeners.add(this::invalidate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawingView == null) {
            return;
        }
        BrushSettings.Brush brush = drawingView.getBrushSettings().current();
        float radius = Math.max(1, brush.size * drawingView.maxStrokeWidth) / 2;
        paint.setStyle(brush.eraser ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(brush.eraser ? Color.GRAY : brush.color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
