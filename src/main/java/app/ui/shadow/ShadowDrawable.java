/*
 * Holds the paints and gradient tables for drawing shadows in one colour at three strengths.
 * setShadowColor derives the key, ambient and spot colours by replacing only the alpha of the base
 * colour and applies the key colour to keyPaint; the constructor starts with black.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowDrawable {
    public int ambientAlpha;
    public final Paint ambientPaint;
    public final Paint blurPaint;
    public int keyAlpha;
    public final Paint keyPaint = new Paint();
    public int spotAlpha;
    public Paint erasePaint = new Paint();
    public final Path path = new Path();
    /**
     * Static, so every instance shares and overwrites the same colour arrays.
     */
    public static final int[] linearColors = new int[4];
    public static final float[] linearStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] radialColors = new int[3];
    public static final float[] radialStops = {0.0f, 0.5f, 1.0f};

    public ShadowDrawable() {
        setShadowColor(Color.BLACK);
        this.erasePaint.setColor(0);
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        this.ambientPaint = new Paint(this.blurPaint);
    }

    public void setShadowColor(int shadowColor) {
        // Alpha is out of 255; with black, key is 0x44000000, ambient is 0x14000000 and spot is
        // fully transparent.
        this.keyAlpha = ColorUtils.setAlphaComponent(shadowColor, 68);
        this.ambientAlpha = ColorUtils.setAlphaComponent(shadowColor, 20);
        this.spotAlpha = ColorUtils.setAlphaComponent(shadowColor, 0);
        // Only keyPaint takes the new colour; ambientPaint and blurPaint keep their own.
        this.keyPaint.setColor(this.keyAlpha);
    }
}
