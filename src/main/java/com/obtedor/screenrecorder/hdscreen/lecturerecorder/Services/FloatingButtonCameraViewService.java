/*
 * Shows the live camera preview in a small draggable overlay window, using the legacy
 * android.hardware.Camera API. onCreate registers for the event bus, builds the window at the
 * stored position and opens the camera. The preview starts from openCamera when the surface
 * already exists, or from surfaceCreated once it does. camera is the single shared handle:
 * openCamera fills it only while it is null, and closeCamera releases and clears it, so a switch
 * must close before it opens. onDestroy reverses everything, including a pending hide of the
 * controls.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import java.io.IOException;

import app.overlay.CameraOverlayTouchListener;
import app.overlay.CameraResizeTouchListener;
import events.CameraStoppedEvent;
import n2.EventBus;
import subscriber.EventSubscriber;

/**
 * The camera overlay: a window with the camera's preview, at the position last stored in
 * "camera_overlay_pos". Dragging moves it; a tap shows its three controls (close, switch camera,
 * resize handle) for 3 s. Started and bound by FloatingButtonControlCameraService and ended with it.
 */
public class FloatingButtonCameraViewService extends Service implements SurfaceHolder.Callback {
    public WindowManager windowManager;
    public View overlayView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Created while the service is created, on the main thread, so posted hides run on the UI
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * The three controls are looked up once in onCreate and reused by the hide runnable.
     */
    public View firstControl;
    public View secondControl;
    public View thirdControl;
    public SurfaceHolder surfaceHolder;
    public Camera camera;
    /**
     * Starts at the front camera; the switch button flips it between front and back.
     */
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * onDestroy removes this from the handler, so it never runs after the window is gone.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            firstControl.setVisibility(View.GONE);
            secondControl.setVisibility(View.GONE);
            thirdControl.setVisibility(View.GONE);
        }
    };

    /** The camera tool was switched off: FloatingButtonControlCameraService posts this when it ends. */
    public EventSubscriber subscriber = new EventSubscriber() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof CameraStoppedEvent) {
                stopSelf();
            }
        }
    };

    /** What onBind hands to FloatingButtonControlCameraService; it carries nothing. */
    public class CameraViewBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder without methods; the client uses only the binding itself.
        return new CameraViewBinder();
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().register(subscriber);
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_camera_view, null);
        firstControl = overlayView.findViewById(R.id.btn_close);
        secondControl = overlayView.findViewById(R.id.btn_switch_camera);
        thirdControl = overlayView.findViewById(R.id.btn_resize);
        firstControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the camera tool; its CameraStoppedEvent then ends this window
                stopService(new Intent(FloatingButtonCameraViewService.this, FloatingButtonControlCameraService.class));
            }
        });
        secondControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                closeCamera();
                openCamera();
            }
        });

        // A third of the screen's short side wide, 4:3 upright; stored position as "<x>X<y>"
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080x2340 screen gives a window 360 wide and 480 high.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels) / 3;
        layoutParams = new WindowManager.LayoutParams(width, width * 4 / 3,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // For example, "120X300" places the window at x 120, y 300; with nothing stored it sits in
        // the top-left corner.
        String[] position = getPreferences().getString("camera_overlay_pos", "0X0").split("X");
        layoutParams.x = Integer.parseInt(position[0]);
        layoutParams.y = Integer.parseInt(position[1]);
        overlayView.setOnTouchListener(new CameraOverlayTouchListener(this));
        thirdControl.setOnTouchListener(new CameraResizeTouchListener(this));

        surfaceHolder = ((SurfaceView) overlayView.findViewById(R.id.camera_preview)).getHolder();
        // Registered before the window is added, so surfaceCreated is called once the surface
        // exists.
        surfaceHolder.addCallback(this);
        windowManager.addView(overlayView, layoutParams);
        // This usually runs before the surface exists, so the preview waits for surfaceCreated.
        openCamera();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(subscriber);
        handler.removeCallbacks(hideControlsRunnable);
        closeCamera();
        windowManager.removeView(overlayView);
        super.onDestroy();
    }

    /** Opens the camera facing the chosen way (any camera when none does) and shows its preview. */
    public void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops at the first camera with the wanted facing, because its condition also
        // tests camera. One info object is reused for each id.
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
                // Upright preview for the current screen rotation; the front camera is mirrored
                int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
                // getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270. For example, on an
                // unrotated screen a back camera with orientation 90 gives 90, and a front camera
                // with orientation 270 gives (360 - 270) % 360 = 90.
                camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (360 - (info.orientation + degrees) % 360) % 360
                        : (info.orientation - degrees + 360) % 360);
            }
        }
        // When no camera faces the wanted way, Camera.open() is used instead, and the display
        // orientation is not set on this path.
        if (camera == null) {
            camera = Camera.open();
        }
        // After a switch the surface already exists and surfaceCreated is not called again, so the
        // preview is started here.
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            surfaceCreated(surfaceHolder);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The preview stops before release, and clearing the field lets the next openCamera
            // search again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("SCREENRECORDER_LOG", "Camera preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays held until closeCamera, so a new surface
        // restarts it through surfaceCreated.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
