/*
 * Ties a SeekBar to the brush size: the BrushView preview is shown when a drag starts, every
 * progress change updates the size, and the preview is hidden again when the drag ends.
 */
package app.overlay;

import android.view.View;
import android.widget.SeekBar;

import com.raed.drawingview.BrushView;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

import com.raed.drawingview.brushes.BrushSettings;

public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BrushSettings controller;
    public final BrushView view;

    public BrushSizeSeekListener(EditBrushService service, BrushSettings controller, BrushView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is scaled down by 100, so progress 40 gives a size of 0.4 and progress 0 gives
        // 0.0.
        controller.setSize(((float) progress) / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.setVisibility(View.GONE);
    }
}
