/*
 * On click, selects brush index 0 in the BrushSettings and then shows the given ConstraintLayout,
 * the opposite of BrushLayoutHideClickListener, which sets a layout back to GONE.
 */
package app.overlay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import com.raed.drawingview.brushes.BrushSettings;

public class BrushSelectClickListener implements View.OnClickListener {

    public final BrushSettings controller;
    public final ConstraintLayout layout;

    public BrushSelectClickListener(EditBrushService service, BrushSettings controller, ConstraintLayout layout) {
        this.controller = controller;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        controller.selectBrush(0);
        layout.setVisibility(View.VISIBLE);
    }
}
