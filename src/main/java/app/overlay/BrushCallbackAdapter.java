package app.overlay;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import adapters.ColorAdapter;
import brush.BrushController;

/**
 * Passes colors picked in ColorAdapter on to the brush controller; the service argument is unused.
 */
public class BrushCallbackAdapter implements ColorAdapter.ColorListener {

    public final BrushController controller;

    public BrushCallbackAdapter(EditBrushService service, BrushController controller) {
        this.controller = controller;
    }

    @Override
    public void onColorSelected(int color) {
        controller.setColor(color);
    }
}
