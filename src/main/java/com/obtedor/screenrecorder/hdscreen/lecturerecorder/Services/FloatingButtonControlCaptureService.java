/*
 * Runs a draggable floating capture button as a system overlay, together with a remove target near
 * the bottom edge that appears only while a drag is in progress. A tap takes a screenshot: through
 * ScreenShotActivity when FloatingButtonControlService reports no recording, and through
 * RecorderService otherwise. Releasing the button over the target sets "tools_capture" to false,
 * posts CaptureStoppedEvent and stops the service. The shared handler runs hideRunnable two
 * seconds after the last interaction to shrink, fade and edge-snap the button, and a broadcast
 * with action "acction screen shot" hides or shows the button around captures.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import events.CaptureStoppedEvent;

import subscriber.EventSubscriber;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.ScreenShotActivity;

import n2.EventBus;

import prefs.PreferenceHelper;

public class FloatingButtonControlCaptureService extends Service implements View.OnClickListener {

    public LinearLayout rootView;
    public GestureDetector gestureDetector;


    /**
     * Registered on the EventBus in onCreate and unregistered on removal or destroy; its onEvent
     * does nothing with the events it gets.
     */
    public EventSubscriber subscriber = new EventSubscriber() {
        @Override
        public void onEvent(Object o) {

        }
    };

    public View removeView;
    public Vibrator vibrator;

    @Override
    public android.os.IBinder onBind(Intent intent) {
        Log.d("SCREENRECORDER_LOG", "Binding successful!");
        return binder;
    }
    /**
     * Every client that binds receives this binder; CaptureBinder has no members, so binding
     * yields only the connection itself.
     */
    public IBinder binder = new CaptureBinder();
    public class CaptureBinder extends Binder
    {

    }

    /**
     * Hides the button while a screenshot is taken. The "capture" extra selects INVISIBLE for 0
     * and VISIBLE for 1, and other values are ignored. A missing key reads as 0 and hides the
     * button, while an intent without extras changes nothing.
     */
    public BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras()!=null) {
                switch (intent.getExtras().getInt("capture")) {
                    case 0:
                        rootView.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        rootView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };
    public SharedPreferences preferences;
    public WindowManager.LayoutParams layoutParams;
    public ImageView iconView;
    /**
     * Bound to the main thread's looper because the service is constructed there, so the posted
     * hideRunnable may update the views.
     */
    public Handler handler = new Handler();
    /**
     * Display size in pixels, captured once in onCreate and used for all icon sizing and edge
     * decisions after that.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Scratch arrays that getLocationOnScreen fills with a view's top-left screen x and y during
     * each move.
     */
    public int[] viewLocation = new int[2];
    public int[] removeViewLocation = new int[2];

    /**
     * Set by ACTION_MOVE and consulted on ACTION_UP; true means the release stops the service.
     */
    public boolean isOverRemove;

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        EventBus.getInstance().register(subscriber);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        rootView = (LinearLayout) inflater.inflate(R.layout.layout_floatbutton_control_capture, null);
        iconView = rootView.findViewById(R.id.imgIcon);


        // Hidden with GONE until a drag starts, so it takes no space and cannot be seen at rest.
        removeView = LayoutInflater.from(this).inflate(R.layout.overlay_remove_view, null);
        removeView.setVisibility(View.GONE);

        // Android O (API 26) introduced TYPE_APPLICATION_OVERLAY, so earlier versions fall back to
        // TYPE_PHONE; NOT_FOCUSABLE keeps the keyboard with the app below.
        WindowManager.LayoutParams removeParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        removeParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // The target is anchored at the bottom centre, and y = 56 raises it 56 pixels from the
        // bottom edge.
        removeParams.y = 56;
        windowManager.addView(removeView, removeParams);

        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // x and y count from the top-left corner. The button starts on the right edge, halfway
        // down, for example at y = 1170 on a 2340-pixel-high display.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = screenWidth;
        layoutParams.y = screenHeight / 2;
        // onSingleTapUp is the only callback returning true, so a plain tap makes onTouchEvent
        // return true on its up event and takes the capture branch.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            // Refers to the same object as layoutParams, so every handler that moves the button
            // edits one shared position.
            public WindowManager.LayoutParams params = layoutParams;
            public int startParamX;
            public int startParamY;
            public float rawStartX;
            public float rawStartY;
            public boolean dragging = false;
            public boolean vibrated = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch first cancels the scheduled auto-hide; only a tap or a non-removing
                // release schedules it again.
                handler.removeCallbacks(hideRunnable);

                if (gestureDetector.onTouchEvent(event)) {
                    removeView.setVisibility(View.GONE);
                    handler.removeCallbacks(hideRunnable);
                    handler.postDelayed(hideRunnable, 2000);
                    // While recording, the recorder service takes the screenshot itself
                    if (!FloatingButtonControlService.isRecording) {
                        Intent screenShotInten = new Intent(FloatingButtonControlCaptureService.this, ScreenShotActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a
                        // Service context, which has no task of its own.
                        screenShotInten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(screenShotInten);
                    } else {
                        Intent captureIntent = new Intent(FloatingButtonControlCaptureService.this, RecorderService.class);
                        // RecorderService receives this exact action string in its start intent.
                        captureIntent.setAction("action.recodingscreenshort");
                        startService(captureIntent);
                    }
                }else {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                            // Pressing enlarges the icon to one eighth of the smaller screen side
                            // (135 pixels on 1080x2340) and makes it fully opaque before the drag.
                            lp.height = Math.min(screenWidth / 8, screenHeight / 8);
                            lp.width = Math.min(screenWidth / 8, screenHeight / 8);
                            iconView.setLayoutParams(lp);
                            rootView.setAlpha(1);
                            // Saves the starting window position and raw finger position, which
                            // ACTION_MOVE combines with the current finger position.
                            startParamX = params.x;
                            startParamY = params.y;
                            rawStartX = event.getRawX();
                            rawStartY = event.getRawY();
                            dragging = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            dragging = false;
                            // Snap to the nearer screen edge
                            if (layoutParams.x < screenWidth - layoutParams.x) {
                                layoutParams.x = 0;
                            } else {
                                // For example, on a 1080-wide screen x = 300 snaps to 0, while x =
                                // 800 fails 800 < 280 and snaps to 1080 minus the button width,
                                // which keeps it fully visible.
                                layoutParams.x = screenWidth - rootView.getWidth();
                            }
                            // Dropping on the target disables the capture tool preference, posts
                            // CaptureStoppedEvent and stops the service. onDestroy then removes
                            // both windows, and no auto-hide is rescheduled.
                            if (isOverRemove) {
                                preferences.edit().putBoolean("tools_capture", false).apply();
                                EventBus.getInstance().post(new CaptureStoppedEvent());
                                EventBus.getInstance().unregister(subscriber);
                                stopSelf();
                            } else {
                                windowManager.updateViewLayout(rootView, layoutParams);
                                handler.postDelayed(hideRunnable, 2000);
                            }
                        // ACTION_UP falls through into this case with no break, so every release
                        // and every cancel hides the remove target.
                        case MotionEvent.ACTION_CANCEL:
                            removeView.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new position is the start plus the finger's total travel.
                            // Starting at y = 1170 and moving the finger from raw y 900 to 600
                            // gives y = 870.
                            params.x = startParamX + (int) (event.getRawX() - rawStartX);
                            params.y = startParamY + (int) (event.getRawY() - rawStartY);
                            if (dragging) {
                                removeView.setVisibility(View.VISIBLE);
                            }
                            windowManager.updateViewLayout(rootView, params);
                            rootView.getLocationOnScreen(viewLocation);
                            removeView.getLocationOnScreen(removeViewLocation);
                            // Despite the names, these are top-left screen coordinates of each
                            // view, not centres.
                            int centerX = viewLocation[0];
                            int centerY = viewLocation[1];
                            int removeX = removeViewLocation[0];
                            int removeY = removeViewLocation[1];
                            // For example, with the target at (460, 2100) and 160 pixels wide, a
                            // button corner counts as over it when x is in 300..620 and y in
                            // 1940..2260.
                            int offset = removeView.getWidth();
                            // The button counts as dropped on the remove target when within one target width of it
                            isOverRemove = centerX >= removeX - offset && centerX <= removeX + offset && centerY >= removeY - offset && centerY <= removeY + offset;

                            // The buzz fires only when the previous move was outside the target,
                            // so the phone buzzes once per entry. Because vibrated starts false, a
                            // drag that starts over the target stays silent until it leaves and
                            // returns.
                            if (isOverRemove) {
                                if (vibrated) {
                                    // Before Android O the plain duration call is used; newer
                                    // versions pass a 200 ms one-shot effect at amplitude 255, the
                                    // highest allowed.
                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                                        vibrator.vibrate(200);
                                    } else {
                                        vibrator.vibrate(VibrationEffect.createOneShot(200, 255));
                                    }
                                }
                                vibrated = false;
                            } else {
                                vibrated = true;
                            }
                            break;
                    }

                }
                return false;
            }
        });
        // The button is added after the remove target, so among same-type overlay windows it is
        // placed above the target.
        if (windowManager != null && rootView != null) {
            windowManager.addView(rootView, layoutParams);
        }

        // Schedules the first shrink-and-fade for two seconds after creation, unless a touch
        // cancels it first.
        handler.postDelayed(hideRunnable, 2000);
        // Registered as not exported so that other apps' broadcasts are not delivered; onDestroy
        // removes the registration.
        androidx.core.content.ContextCompat.registerReceiver(this, captureReceiver, new IntentFilter("acction screen shot"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);


    }

    /**
     * Removes both overlay windows, and the receiver and the bus subscriber registered in onCreate.
     */
    @Override
    public void onDestroy() {
        if (windowManager != null && rootView != null) {
            windowManager.removeView(rootView);
        }

        unregisterReceiver(captureReceiver);
        EventBus.getInstance().unregister(subscriber);

        if (windowManager != null && removeView != null) {
            windowManager.removeView(removeView);
        }

        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        v.getId();
        if (PreferenceHelper.getBoolean(FloatingButtonControlCaptureService.this, getString(R.string.preference_vibrate_key), true)) {
            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(100);
        }
    }

    public WindowManager windowManager;

    /**
     * After two idle seconds, the icon side shrinks to one tenth of the smaller screen side (108
     * pixels on 1080x2340) and the image becomes ic_camera_service. rootView then stays at half
     * opacity until the next touch or start command.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup.LayoutParams layoutPrams = iconView.getLayoutParams();
            layoutPrams.height = Math.min(screenWidth / 10, screenHeight / 10);
            layoutPrams.width = Math.min(screenWidth / 10, screenHeight / 10);
            iconView.setImageResource(R.drawable.ic_camera_service);
            rootView.setAlpha(.5f);
            iconView.setLayoutParams(layoutPrams);
            if (layoutParams.x < screenWidth - layoutParams.x) {
                layoutParams.x = 0;
            } else {
                // The right-edge case here requests x = screenWidth, not screenWidth minus the
                // button width as ACTION_UP does.
                layoutParams.x = screenWidth;
            }
            // Any exception from updateViewLayout is caught and dropped, so a run after the window
            // is gone does not crash the service.
            try {
                windowManager.updateViewLayout(rootView, layoutParams);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.height = Math.min(screenWidth / 8, screenHeight / 8);
        lp.width = Math.min(screenWidth / 8, screenHeight / 8);
        iconView.setLayoutParams(lp);
        rootView.setAlpha(1);
        return super.onStartCommand(intent, flags, startId);
    }
}
