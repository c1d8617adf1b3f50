// Stand-in for the drawing-view library's BrushSettings.
package com.raed.drawingview.brushes;

import java.util.ArrayList;
import java.util.List;

/**
 * The brushes of a DrawingView and which one draws: 0 pen ... 4 eraser. Each brush keeps its
 * colour and its size as a fraction 0..1 of the largest stroke; apply() tells the views.
 */
public class BrushSettings {
    public static final int ERASER = 4;

    /** The colour last picked. */
    public int color = 0xFF000000;
    /** The selected brush. */
    public int brushType;
    public final Brushes brushes = new Brushes();
    /** Redraws of the views showing these settings. */
    public final List<Runnable> listeners = new ArrayList<>();

    public void setColor(int color) {
        this.color = color;
        brushes.getBrush(brushType).setColor(color);
        apply();
    }

    public void selectBrush(int brushType) {
        this.brushType = brushType;
        apply();
    }

    /** Size of the selected brush, 0..1. */
    public void setSize(float size) {
        if (size < 0 || size > 1) {
            throw new IllegalArgumentException("Brush size must be between 0 and 1: " + size);
        }
        brushes.getBrush(brushType).size = size;
        apply();
    }

    public Brush current() {
        return brushes.getBrush(brushType);
    }

    /** Tells every view showing these settings to redraw. */
    public void apply() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** The five brushes. */
    public static class Brushes {
        public final Brush[] all = new Brush[5];

        Brushes() {
            for (int i = 0; i < all.length; i++) {
                all[i] = new Brush(i == ERASER);
            }
        }

        public Brush getBrush(int type) {
            return all[type];
        }
    }

    /** One brush: its colour and size; the eraser clears what it passes over. */
    public static class Brush {
        public final boolean eraser;
        public int color = 0xFF000000;
        public float size = 0.2f;

        Brush(boolean eraser) {
            this.eraser = eraser;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
