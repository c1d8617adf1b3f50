/*
 * Shows a full-screen panel over other apps through the WindowManager, with a close button and
 * three switches for capture, camera and brush. Each start command rebuilds the panel, restores
 * the switches from default shared preferences and hands the switch and close events to separate
 * listener objects that receive this service. The windowManager and overlayView fields carry the
 * panel from onStartCommand to onDestroy, which takes it off the screen when the service stops.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;

import app.overlay.ToolsBrushCheckListener;
import app.overlay.ToolsCameraCheckListener;
import app.overlay.ToolsCaptureCheckListener;
import app.overlay.ToolsCloseClickListener;

public class ToolsService extends Service implements View.OnTouchListener, View.OnClickListener {
    public WindowManager windowManager;
    public View overlayView;
    public SharedPreferences prefs;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Started again while shown, the panel is replaced: the one on screen is removed first.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        overlayView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_tools, null);
        AppCompatImageView imvClose = overlayView.findViewById(R.id.imv_close);
        imvClose.setOnClickListener(new ToolsCloseClickListener(ToolsService.this));

        SwitchCompat swCapture = overlayView.findViewById(R.id.sw_capture);
        SwitchCompat swCamera = overlayView.findViewById(R.id.sw_camera);
        SwitchCompat swBrush = overlayView.findViewById(R.id.sw_brush);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each switch is set from its stored value, off by default, before its listener is
        // attached, so restoring the saved state does not fire the listeners.
        swCapture.setChecked(prefs.getBoolean("tools_capture", false));
        swCamera.setChecked(prefs.getBoolean("tools_camera", false));
        swBrush.setChecked(prefs.getBoolean("tools_brush", false));

        swCapture.setOnCheckedChangeListener(new ToolsCaptureCheckListener(ToolsService.this));
        swCamera.setOnCheckedChangeListener(new ToolsCameraCheckListener(ToolsService.this));
        swBrush.setOnCheckedChangeListener(new ToolsBrushCheckListener(ToolsService.this));

        WindowManager.LayoutParams layoutParams;
        // Before Android O the panel uses TYPE_PHONE; from O on, TYPE_APPLICATION_OVERLAY is the
        // window type allowed to draw over other apps. FLAG_NOT_FOCUSABLE leaves key input and
        // focus with the app underneath, and TRANSLUCENT lets the layout's transparent areas show
        // that app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        // Each start command adds the view it inflated in place of the one removed above, so
        // onDestroy removes the only view shown.
        windowManager.addView(overlayView, layoutParams);
        // START_NOT_STICKY means the system does not recreate the service after killing the
        // process, so the panel stays gone until the service is started again.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_close:
                stopSelf();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
        }
        super.onDestroy();
    }
}
