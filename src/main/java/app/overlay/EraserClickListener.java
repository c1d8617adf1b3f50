/*
 * Click handler for the brush overlay's eraser button. It switches the shared brush settings to
 * brush 4; the service argument is accepted but not kept.
 */
package app.overlay;

import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import com.raed.drawingview.brushes.BrushSettings;

public class EraserClickListener implements View.OnClickListener {

    public final BrushSettings controller;

    public EraserClickListener(EditBrushService service, BrushSettings controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Selects brush 4 on every click; the number goes to the controller unchanged.
        controller.selectBrush(4);
    }
}
