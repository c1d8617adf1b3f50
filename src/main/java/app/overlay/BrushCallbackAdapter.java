/*
 * Forwards each color picked through a ColorAdapter.ColorListener callback straight to the
 * BrushSettings it was built with, so choosing a swatch changes the brush color.
 */
package app.overlay;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import adapters.ColorAdapter;
import com.raed.drawingview.brushes.BrushSettings;

public class BrushCallbackAdapter implements ColorAdapter.ColorListener {

    public final BrushSettings controller;

    public BrushCallbackAdapter(EditBrushService service, BrushSettings controller) {
        this.controller = controller;
    }

    @Override
    public void onColorSelected(int color) {
        controller.setColor(color);
    }
}
