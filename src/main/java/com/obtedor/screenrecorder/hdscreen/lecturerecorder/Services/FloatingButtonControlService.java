/*
 * Owns the floating record button, a countdown overlay and the control notification. It
 * coordinates a recording through static flags that other screens and services read and set. A tap
 * or the notification's Record action runs startRecording, which either begins at once or counts
 * down first. beginRecording binds RecorderService and opens the consent activity, and
 * RecorderService is then driven by action intents. Screenshots take a separate path: the service
 * goes foreground for media projection, mirrors the screen into an ImageReader, saves one frame
 * and stops if nothing else is shown.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.DialogResultActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.RequestRecorderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.overlay.ControlServiceRunnable;
import app.overlay.RecordingCountdownTimer;
import n2.EventBus;
import events.FloatingControlStartedEvent;
import events.FloatingControlStoppedEvent;
import events.RecordingStoppedEvent;
import subscriber.EventSubscriber;

/**
 * The floating record control: an overlay button that starts a recording (countdown overlay, then
 * the capture consent of RequestRecorderActivity, then RecorderService), its notification, the
 * record operations of the home screen's buttons, and screenshots taken while nothing records.
 */
public class FloatingButtonControlService extends Service {
    /**
     * Shared by the control notification and the screenshot foreground notification, so both use
     * one slot and one cancel removes either.
     */
    public static final int NOTIFICATION_ID = 5111;

    /** The running service; set in onCreate, as callers read it right after starting it. */
    public static FloatingButtonControlService instance;
    /** True while RecorderService holds a recording, paused or not. */
    public static boolean isRecording;
    /** True while a recording runs and is not paused. */
    public static boolean isRunning;
    /**
     * Read by resumeOrStop to choose between resuming and stopping.
     */
    public static boolean isPaused;
    /** Set once a recording is asked for; cleared when it stops or consent is refused. */
    public static boolean recordingStarted;
    /**
     * True while the countdown overlay is shown; resetState clears it.
     */
    public static boolean isCountingDown;
    /** True while a screenshot is taken: toggles, notification actions and new screenshots wait. */
    public static boolean isBusy;
    /** Set by RequestRecorderActivity once consent is given; RecorderService clears it. */
    public static boolean recordingRequested;

    public WindowManager windowManager;
    public SharedPreferences preferences;
    public View countdownLayout;
    public WindowManager.LayoutParams countdownParams;
    public TextView countdownText;
    public ImageView floatingView;
    public WindowManager.LayoutParams floatingParams;
    /**
     * Tracks whether floatingView is attached to the window manager, so the view is never added or
     * removed twice.
     */
    public boolean floatingShown;
    /** True while the button is hidden for a screenshot that it would otherwise be part of. */
    public boolean hiddenForScreenshot;
    /**
     * Holds the result of bindService; only a successful bind is later unbound.
     */
    public boolean recorderBound;
    /**
     * Main-thread handler for the posted stop runnable and for the projection and image reader
     * callbacks.
     */
    public Handler handler = new Handler();

    /** Holds RecorderService while a recording is asked for or runs, so that its screenshot scan
     * (ScanCompletedListener stops the service) does not end the recording. */
    public ServiceConnection recorderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public EventSubscriber subscriber = new EventSubscriber() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof RecordingStoppedEvent) {
                // The stop case is posted to the main-thread handler rather than handled inline.
                handler.post(new ControlServiceRunnable(FloatingButtonControlService.this));
            } else if (o instanceof FloatingControlStoppedEvent) {
                // Floating control off: the button and its notification go, the service stays
                hideFloatingControl();
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            } else if (o instanceof FloatingControlStartedEvent) {
                showFloatingControl(FloatingButtonControlService.this);
            }
        }
    };

    /** The "acction screen shot" broadcast hides the button for a screenshot (capture 0) and
     * brings it back afterwards (capture 1), as it does the other floating buttons. */
    public BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("capture", 0) == 0) {
                // Remembers whether the button was up, so capture 1 restores it only when this
                // receiver hid it. A button hidden for a recording stays hidden.
                hiddenForScreenshot = floatingShown;
                hideFloatingControl();
            } else if (hiddenForScreenshot) {
                hiddenForScreenshot = false;
                showFloatingControl(FloatingButtonControlService.this);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        EventBus.getInstance().register(subscriber);
        // Registered as not exported, so only broadcasts from this app reach it.
        androidx.core.content.ContextCompat.registerReceiver(this, captureReceiver, new IntentFilter("acction screen shot"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080x2340 screen gives a 135 px button at x 945 (the right edge) and y
        // 780.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) / 8;

        floatingView = new ImageView(this);
        floatingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        reloadPopupImage();
        floatingParams = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        floatingParams.gravity = Gravity.TOP | Gravity.START;
        floatingParams.x = metrics.widthPixels - size;
        floatingParams.y = metrics.heightPixels / 3;
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            // The window position and the raw finger position at the press, so each move places
            // the button by the total offset from the press.
            public int startX;
            public int startY;
            public float downX;
            public float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = floatingParams.x;
                        startY = floatingParams.y;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a press at raw x 500 with the window at x 900, followed by
                        // a finger at 450, moves the window to 850.
                        floatingParams.x = startX + (int) (event.getRawX() - downX);
                        floatingParams.y = startY + (int) (event.getRawY() - downY);
                        windowManager.updateViewLayout(floatingView, floatingParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release within 10 px of the press is a tap
                        if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                            if (preferences.getBoolean(getString(R.string.preference_vibrate_key), true)) {
                                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
                            }
                            // A tap while a recording is already asked for does nothing.
                            if (!recordingStarted) {
                                startRecording();
                            }
                        }
                        return true;
                }
                // Other actions, such as a cancel, are not consumed.
                return false;
            }
        });

        // The countdown is one big number in the middle of the screen, not touchable.
        countdownText = new TextView(this);
        countdownText.setTextSize(96);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setShadowLayer(8, 0, 0, Color.BLACK);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(countdownText);
        countdownLayout = layout;
        // Not touchable, so touches pass through to whatever is below during the countdown.
        countdownParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        countdownParams.gravity = Gravity.CENTER;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent falls through to the last branch and shows the control.
        String action = intent == null ? null : intent.getAction();
        if ("action.destroy".equals(action)) {
            // The Close action turns the preference off and announces this on the event bus before
            // the service stops.
            preferences.edit().putBoolean(getString(R.string.preference_floating_control_key), false).apply();
            EventBus.getInstance().post(new FloatingControlStoppedEvent());
            stopSelf();
        } else if ("action.startrecording_from_notify".equals(action)) {
            if (!recordingStarted) {
                startRecording();
            }
        } else if ("action.screenshort".equals(action)) {
            // The consent result code and data come from the extras; a missing code reads as 0.
            takeScreenshot(intent.getIntExtra("screenshort_resultcode", 0),
                    (Intent) intent.getParcelableExtra("screenshort_intent"));
        } else {
            // Any other start, including the first, shows the button unless a recording hides it.
            showFloatingControl(this);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        hideFloatingControl();
        // The countdown view is attached only while counting down, so it is removed only when it
        // has a parent.
        if (countdownLayout.getParent() != null) {
            windowManager.removeView(countdownLayout);
        }
        if (recorderBound) {
            unbindService(recorderConnection);
        }
        EventBus.getInstance().unregister(subscriber);
        unregisterReceiver(captureReceiver);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the floating button from popup_image_key, or a red record dot when none is set. */
    public void reloadPopupImage() {
        String path = preferences.getString(getString(R.string.popup_image_key), null);
        // An unset preference and a file that cannot be decoded both fall back to the drawn dot.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            floatingView.setImageBitmap(bitmap);
            // The background is cleared so an earlier dot does not show behind the image.
            floatingView.setBackground(null);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setStroke(6, Color.WHITE);
            floatingView.setImageDrawable(null);
            floatingView.setBackground(dot);
        }
    }

    /** Adds the floating button and the control notification, unless a recording hides them. */
    public void showFloatingControl(Context context) {
        // Skipped once a recording is asked for. floatingShown keeps the same view from being
        // added twice, which the window manager rejects.
        if (!floatingShown && !recordingStarted) {
            windowManager.addView(floatingView, floatingParams);
            floatingShown = true;
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    public void hideFloatingControl() {
        if (floatingShown) {
            windowManager.removeView(floatingView);
            floatingShown = false;
        }
    }

    public android.app.Notification buildNotification() {
        // Uses RecorderService's shared builder; both actions are relayed with this service's
        // action names.
        return RecorderService.notificationBuilder(this)
                .setContentText("Floating control")
                .addAction(0, "Record", RecorderService.relayIntent(this, "action.startrecording_from_notify"))
                .addAction(0, "Close", RecorderService.relayIntent(this, "action.destroy"))
                .build();
    }

    /** Starts a recording after the countdown of timer_key seconds (plus one), or at once for 0. */
    public void startRecording() {
        // timer_key is stored as text. For example, "3" gives a 4000 ms countdown with 1000 ms
        // ticks that starts by showing 4.
        int timeToWait = Integer.valueOf(preferences.getString(getString(R.string.timer_key), "3"));
        if (timeToWait == 0) {
            beginRecording();
            return;
        }
        // Both flags are set before the overlay appears, so a second tap or notification action
        // during the countdown is ignored.
        recordingStarted = true;
        isCountingDown = true;
        hideFloatingControl();
        windowManager.addView(countdownLayout, countdownParams);
        countdownText.setText("" + (timeToWait + 1));
        // When the countdown ends, onCountdownFinished goes on to ask for consent.
        new RecordingCountdownTimer(this, (timeToWait + 1) * 1000, 1000,
                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_tv)).start();
    }

    /** Asks for capture consent; RequestRecorderActivity then starts RecorderService. */
    public void beginRecording() {
        recordingStarted = true;
        hideFloatingControl();
        // BIND_AUTO_CREATE creates RecorderService now if it is not running.
        recorderBound = bindService(new Intent(this, RecorderService.class), recorderConnection, BIND_AUTO_CREATE);
        Intent intent = new Intent(this, RequestRecorderActivity.class);
        // NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onCountdownFinished() {
        beginRecording();
    }

    /** The home screen's pause button. */
    public void pauseRecording() {
        sendRecorderAction("action.pauserecording");
    }

    /** The home screen's resume button (shown while paused) and stop button (while running). */
    public void resumeOrStop() {
        // isPaused chooses the action, so one button resumes a paused recording and stops a
        // running one.
        sendRecorderAction(isPaused ? "action.resumerecording" : "action.stoprecording");
    }

    /** The home screen's stop button while nothing runs: ends a paused recording, shows the control. */
    public void start(Context context) {
        // A paused recording is stopped first. The control then shows only if recordingStarted has
        // already been cleared.
        if (isRecording) {
            sendRecorderAction("action.stoprecording");
        }
        showFloatingControl(context);
    }

    public void sendRecorderAction(String action) {
        // Every operation is an action intent to RecorderService, which the start creates if it is
        // not running.
        startService(new Intent(this, RecorderService.class).setAction(action));
    }

    /** After a recording stopped or was refused: the flags of a new start, the recorder let go. */
    public void resetState() {
        recordingStarted = false;
        isCountingDown = false;
        if (recorderBound) {
            unbindService(recorderConnection);
            // Cleared so onDestroy does not unbind a second time.
            recorderBound = false;
        }
    }

    /**
     * Shows the control again after a stop, once recordingStarted is clear.
     */
    public void updateState() {
        showFloatingControl(this);
    }

    /**
     * Captures one frame of the screen through the consent ScreenShotActivity got, saves it, shows
     * the floating buttons again ("acction screen shot" with capture 1) and opens the result.
     */
    public void takeScreenshot(int resultCode, Intent data) {
        isBusy = true;
        // A projection may only be taken by a foreground service of the mediaProjection type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        // resultCode and data are the consent result that arrived in the intent extras.
        final MediaProjection projection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(resultCode, data);
        // From Android 14 a callback must be registered before the virtual display is made
        projection.registerCallback(new MediaProjection.Callback() {
        }, handler);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Two RGBA_8888 buffers at the real screen size, system bars included, to match the
        // virtual display.
        final ImageReader reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        // A one-element array lets the listener, created before the display exists, reach the
        // display and release it.
        final VirtualDisplay[] display = new VirtualDisplay[1];
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                Image image = imageReader.acquireLatestImage();
                // acquireLatestImage returns null when no new frame is ready; the listener then
                // waits for its next call.
                if (image == null) {
                    return;
                }
                // Detached at once so later frames are not saved again.
                imageReader.setOnImageAvailableListener(null, null);
                String path = saveScreenshot(FloatingButtonControlService.this, image);
                // The display, projection and reader are released in that order after the frame is
                // written.
                display[0].release();
                projection.stop();
                imageReader.close();
                onScreenshotSaved(path);
            }
        }, handler);
        // AUTO_MIRROR copies the default screen into the reader's surface, and creating the
        // display starts the frames.
        display[0] = projection.createVirtualDisplay("screenshot", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
    }

    public void onScreenshotSaved(String path) {
        isBusy = false;
        // The notification stays, detached, when the button is shown or about to come back;
        // otherwise it is removed together with the foreground state.
        stopForeground(floatingShown || hiddenForScreenshot ? STOP_FOREGROUND_DETACH : STOP_FOREGROUND_REMOVE);
        // Capture 1 brings back every floating button that was hidden for the shot.
        sendBroadcast(new Intent("acction screen shot").putExtra("capture", 1));
        if (path != null) {
            // The scan adds the new PNG to the MediaStore, so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            Intent intent = new Intent(this, DialogResultActivity.class);
            intent.putExtra("path", path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Started for the screenshot alone: nothing left to show
        if (!floatingShown && !hiddenForScreenshot) {
            stopSelf();
        }
    }

    /**
     * Writes the frame as Screenshot_<date>.png into the save folder and closes the image.
     * Returns the file's path, or null when it could not be written.
     */
    public static String saveScreenshot(Context context, Image image) {
        // An RGBA_8888 image has a single plane.
        Image.Plane plane = image.getPlanes()[0];
        int width = image.getWidth();
        int height = image.getHeight();
        // Rows may be padded: the buffer holds rowStride / pixelStride pixels per row
        Bitmap padded = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(plane.getBuffer());
        // Closed once its pixels are copied, which returns its buffer to the reader.
        image.close();
        // For example, a width of 1080 with pixelStride 4 and rowStride 4352 gives a padded bitmap
        // 1088 pixels wide, and cropping keeps the first 1080 columns.
        Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
        File folder = new File(RecorderService.getSaveLocation(context));
        folder.mkdirs();
        // Locale.US keeps the digits ASCII whatever the device language.
        String path = folder + "/Screenshot_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return path;
        } catch (IOException e) {
            Log.e("SCREENRECORDER_LOG", "Screenshot not saved", e);
            return null;
        }
    }
}
