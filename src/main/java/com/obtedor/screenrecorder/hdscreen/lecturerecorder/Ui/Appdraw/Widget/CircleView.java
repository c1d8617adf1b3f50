/*
 * Draws a single filled dot; each setter stores its value and calls invalidate so the dot is
 * redrawn with it at the next frame.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the whiteboard brush: a dot of the current colour, as wide as the stroke and as
 * opaque as the stroke, centred in the view.
 */
public class CircleView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color = Color.BLACK;
    public int opacity = 255;
    public float diameter = 10f;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** @param alpha 0 (clear) to 255 (opaque) */
    public void setOpacity(int alpha) {
        opacity = alpha;
        invalidate();
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        // Alpha is set after the colour because Paint.setColor also replaces the alpha with the
        // colour's own, which would undo the opacity.
        paint.setAlpha(opacity);
        // Radius is half the diameter: a diameter of 10 gives a dot 10 px across in the centre of
        // the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, diameter / 2f, paint);
    }
}
