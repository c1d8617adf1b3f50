/*
 * Drags the floating camera overlay around the screen and toggles its three control views. On
 * ACTION_DOWN it flips the controls' visibility and records the window position and the raw touch
 * point. Each ACTION_MOVE offsets the window by how far the finger has moved and saves the new
 * position to preferences. ACTION_UP schedules the service's hide runnable. The listener writes
 * directly to the service's shared layoutParams, handler and controls, so it needs the service to
 * have set them up before it is attached.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonCameraViewService;

public class CameraOverlayTouchListener implements View.OnTouchListener {

    public final FloatingButtonCameraViewService service;
    public final WindowManager.LayoutParams params;
    /**
     * Window position and raw screen touch point from the last ACTION_DOWN; each move is measured
     * against these rather than against the previous move, so small errors do not add up.
     */
    public int startX;
    public int startY;
    public float downX;
    public float downY;

    public CameraOverlayTouchListener(FloatingButtonCameraViewService service) {
        this.service = service;
        this.params = service.layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Hides the controls 3 seconds after the finger lifts; returning false leaves the
                // up event unconsumed.
                this.service.handler.postDelayed(this.service.hideControlsRunnable, 3000);
                return false;
            case MotionEvent.ACTION_DOWN:
                // firstControl stands for all three: if it is showing, all are hidden; otherwise
                // all are shown and any pending hide is cancelled so they are not hidden at once.
                if (this.service.firstControl.isShown()) {
                    this.service.firstControl.setVisibility(View.GONE);
                    this.service.secondControl.setVisibility(View.GONE);
                    this.service.thirdControl.setVisibility(View.GONE);
                } else {
                    this.service.firstControl.setVisibility(View.VISIBLE);
                    this.service.secondControl.setVisibility(View.VISIBLE);
                    this.service.thirdControl.setVisibility(View.VISIBLE);
                    this.service.handler.removeCallbacks(this.service.hideControlsRunnable);
                }
                this.startX = this.params.x;
                this.startY = this.params.y;
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves; for example, a down at
                // 300,500 and a move at 315,495 give an offset of 15,-5.
                int curX = (int) (event.getRawX() - this.downX);
                int curY = (int) (event.getRawY() - this.downY);
                this.params.x = this.startX + curX;
                this.params.y = this.startY + curY;
                if (Math.abs(curX) <= 10 && Math.abs(curY) <= 10) {
                }
                this.service.windowManager.updateViewLayout(this.service.overlayView, this.params);
                // Saved as x and y joined by "X"; a start of 100,200 moved by 15,-5 is stored as
                // "115X195".
                this.service.getPreferences().edit().putString("camera_overlay_pos", (this.startX + curX) + "X" + (this.startY + curY)).apply();
                return true;
            default:
                return false;
        }
    }
}
