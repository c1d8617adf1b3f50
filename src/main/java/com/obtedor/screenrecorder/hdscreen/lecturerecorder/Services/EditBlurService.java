/*
 * Started service that puts a full-screen, translucent, non-focusable overlay window over other
 * apps, inflated from the blur layout. Each start command builds a fresh overlay and removes any
 * earlier one. A click on the overlay goes to EditBlurStopClickListener with this service, and
 * onDestroy takes the overlay off the screen.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.overlay.EditBlurStopClickListener;

public class EditBlurService extends Service implements View.OnTouchListener, View.OnClickListener {
    public WindowManager windowManager;
    public ConstraintLayout overlayView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int layout_parms;
        windowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        // Started again while shown, the overlay is replaced: the one on screen is removed first.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        overlayView = (ConstraintLayout)layoutInflater.inflate(R.layout.layout_main_blur,null);

        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on, and
        // TYPE_PHONE is used below that. Either one needs the draw-over-other-apps permission, or
        // addView throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            layout_parms = WindowManager.LayoutParams.TYPE_PHONE;
        }else {
            layout_parms = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // FLAG_NOT_FOCUSABLE keeps key input and focus with the window underneath, while the
        // full-screen view still receives touches.
        final WindowManager.LayoutParams params =  new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, //Width
                WindowManager.LayoutParams.MATCH_PARENT, //Height
                layout_parms,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        windowManager.addView(overlayView, params);
        overlayView.setOnClickListener(new EditBlurStopClickListener(this));

        // If the system kills the service, it is not restarted, and the overlay is not recreated
        // unless a new start command arrives.
        return START_NOT_STICKY;
    }

        @Override
    public void onClick(View v) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Both are null if onStartCommand never ran, and removing a view that was never added
        // would throw.
        if (windowManager != null && overlayView != null){
            windowManager.removeView(overlayView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
