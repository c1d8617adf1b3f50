/*
 * A started service that owns one overlay window for drawing over other apps. onCreate inflates
 * the layout and wires a colour list, a size seek bar and the toolbar buttons to listeners that
 * share the drawing view's BrushSettings. It then adds the window and registers the screenshot
 * receiver. onStartCommand does no work, so repeated starts keep the same drawing, and onDestroy
 * undoes both registrations. The close button records the tool as off, announces this on the event
 * bus and stops the service.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.raed.drawingview.BrushView;
import com.raed.drawingview.DrawingView;

import java.util.ArrayList;

import adapters.ColorAdapter;
import app.overlay.BrushCallbackAdapter;
import app.overlay.BrushLayoutHideClickListener;
import app.overlay.BrushSelectClickListener;
import app.overlay.EraserClickListener;
import app.overlay.BrushSizeSeekListener;
import app.overlay.ScreenshotClickListener;
import app.overlay.UndoClickListener;
import com.raed.drawingview.brushes.BrushSettings;
import events.BrushStoppedEvent;
import n2.EventBus;

/**
 * The brush editor: a full-screen overlay to draw on over whatever the screen shows, with a
 * toolbar (pen, eraser, undo, screenshot, close) and a brush panel (colours, size, hide). Started
 * on every tap of the floating brush button; the overlay is built once, in onCreate.
 */
public class EditBrushService extends Service {
    public WindowManager windowManager;
    public View overlayView;
    public DrawingView drawingView;
    /**
     * Kept as a field so the capture receiver can hide and show it.
     */
    public LinearLayout toolbar;

    /** The "acction screen shot" broadcast hides the toolbar for a screenshot (capture 0) and
     * brings it back afterwards (capture 1). */
    public BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing capture extra reads as 0 and hides the toolbar.
            toolbar.setVisibility(intent.getIntExtra("capture", 0) == 1 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_edit_brush, null);
        drawingView = overlayView.findViewById(R.id.drawingView);
        drawingView.setUndoAndRedoEnable(true);
        // One BrushSettings object is shared by the colour adapter, the seek bar and the pen and
        // eraser listeners, so all of them change the same drawing view's brush.
        BrushSettings controller = drawingView.getBrushSettings();
        toolbar = overlayView.findViewById(R.id.ll_brush_tools);
        ConstraintLayout brushOptions = overlayView.findViewById(R.id.cl_brush_options);
        BrushView brushView = overlayView.findViewById(R.id.brush_view);
        brushView.setDrawingView(drawingView);

        ArrayList<Integer> colors = new ArrayList<>();
        // The colours are resolved in this order, which is the order the adapter receives them.
        for (int color : new int[]{R.color.color_black, R.color.color_red, R.color.color_yellow,
                R.color.color_green, R.color.color_brown, R.color.white}) {
            colors.add(getResources().getColor(color));
        }
        ColorAdapter colorAdapter = new ColorAdapter(this, colors, new BrushCallbackAdapter(this, controller));
        // Marks the brush's current colour as selected before the list is shown.
        colorAdapter.selectedColor = controller.color;
        RecyclerView colorList = overlayView.findViewById(R.id.rv_colors);
        colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        ((SeekBar) overlayView.findViewById(R.id.sb_brush_size)).setOnSeekBarChangeListener(
                new BrushSizeSeekListener(this, controller, brushView));

        overlayView.findViewById(R.id.btn_pen).setOnClickListener(new BrushSelectClickListener(this, controller, brushOptions));
        overlayView.findViewById(R.id.btn_eraser).setOnClickListener(new EraserClickListener(this, controller));
        overlayView.findViewById(R.id.btn_undo).setOnClickListener(new UndoClickListener(this));
        overlayView.findViewById(R.id.btn_screenshot).setOnClickListener(new ScreenshotClickListener(this, toolbar));
        overlayView.findViewById(R.id.btn_hide).setOnClickListener(new BrushLayoutHideClickListener(this, brushOptions));
        // Closes as the blur overlay does: the brush tool is off
        overlayView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears tools_brush, so code that reads the preference treats the brush tool as
                // off.
                PreferenceManager.getDefaultSharedPreferences(EditBrushService.this).edit().putBoolean("tools_brush", false).apply();
                EventBus.getInstance().post(new BrushStoppedEvent());
                stopSelf();
            }
        });

        // Full screen, translucent and not focusable: the window takes touches for drawing but
        // leaves key input to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The overlay appears as soon as the service is created. TYPE_APPLICATION_OVERLAY needs
        // the draw-over-other-apps permission.
        windowManager.addView(overlayView, params);
        // Only this app sends the broadcast
        androidx.core.content.ContextCompat.registerReceiver(this, captureReceiver, new IntentFilter("acction screen shot"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start after the first returns here without touching the overlay, and the system
        // does not recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate, which runs once per service instance.
        unregisterReceiver(captureReceiver);
        windowManager.removeView(overlayView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
