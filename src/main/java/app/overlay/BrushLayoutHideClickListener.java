/*
 * Click handler that hides the given ConstraintLayout with View.GONE, which also takes it out of
 * layout so it keeps no space on screen.
 */
package app.overlay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.EditBrushService;

public class BrushLayoutHideClickListener implements View.OnClickListener {

    public final ConstraintLayout layout;

    public BrushLayoutHideClickListener(EditBrushService service, ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
    }
}
