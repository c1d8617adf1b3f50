// Stand-in for the WaterWaveView library view: a circle filled with "water" up to progress/max.
package com.orbitalsonic.waterwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Draws a circle whose lower part, up to the level progress/max, is filled with a wavy surface. */
public class WaterWaveView extends View {
    public int max = 100;
    public int progress;
    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(0xFF2196F3);
        borderPaint.setColor(0xFF1565C0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float level = max > 0 ? Math.max(0, Math.min(1, progress / (float) max)) : 0;
        float surface = cy + radius - 2 * radius * level;
        Path water = new Path();
        water.moveTo(cx - radius, surface);
        // two sine periods across the circle, 4% of the size high
        for (float x = 0; x <= 2 * radius; x += 4) {
            water.lineTo(cx - radius + x, surface + (float) Math.sin(x / radius * 2 * Math.PI) * size * 0.02f);
        }
        water.lineTo(cx + radius, cy + radius);
        water.lineTo(cx - radius, cy + radius);
        water.close();
        Path circle = new Path();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(water, waterPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
