/*
 * Resizes the floating camera overlay by dragging a handle. ACTION_DOWN records the window's
 * current width and height and the raw touch point; each ACTION_MOVE sets the size to the start
 * size plus the finger's offset and pushes it to the WindowManager. ACTION_UP schedules the
 * service's hide runnable after 3 seconds. The size is shared through the service's layoutParams,
 * which the move listener also updates.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonCameraViewService;

public class CameraResizeTouchListener implements View.OnTouchListener {

    public final FloatingButtonCameraViewService service;
    public int startWidth;
    public int startHeight;
    public float downX;
    public float downY;

    public CameraResizeTouchListener(FloatingButtonCameraViewService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.service.handler.postDelayed(this.service.hideControlsRunnable, 3000);
                return false;
            case MotionEvent.ACTION_DOWN:
                this.startWidth = this.service.layoutParams.width;
                this.startHeight = this.service.layoutParams.height;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // While the controls are showing, a pending hide is cancelled so they stay visible
                // during the resize.
                if (this.service.firstControl.isShown()) {
                    this.service.handler.removeCallbacks(this.service.hideControlsRunnable);
                }
                // Width and height follow the offset one to one: a 400x300 window dragged by
                // 50,-20 becomes 450x280; nothing here stops them from going small or negative.
                int curX = (int) (event.getRawX() - this.downX);
                int curY = (int) (event.getRawY() - this.downY);
                this.service.layoutParams.width = this.startWidth + curX;
                this.service.layoutParams.height = this.startHeight + curY;
                this.service.windowManager.updateViewLayout(this.service.overlayView, this.service.layoutParams);
                return true;
            default:
                return false;
        }
    }
}
