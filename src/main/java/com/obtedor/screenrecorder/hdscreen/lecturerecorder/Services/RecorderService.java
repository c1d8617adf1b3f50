/*
 * Dispatches intent actions from onStartCommand: a start action builds the recorder and its
 * mirrored display, and pause, resume, stop and screenshot actions only act while mediaRecorder is
 * set. Without a recording, the service stops itself instead. The clock lives in elapsedBefore and
 * resumedAt and is ticked by timerRunnable on timerHandler until pause or stop removes it.
 * stopRecording tears everything down in a fixed order and publishes state through
 * FloatingButtonControlService's static flags and EventBus events. A screenshot uses imageReader
 * as its busy marker from VirtualDisplayRunnable through SaveImageTask, which clears it.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.R;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.DialogResultActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.PermissionActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.RecorderActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.overlay.ImageCaptureRunnable;
import app.overlay.ScanCompletedListener;
import app.overlay.VirtualDisplayRunnable;
import events.RecordingPausedEvent;
import events.RecordingStartedEvent;
import events.RecordingStoppedEvent;
import n2.EventBus;
import targetapp.AppChooserDialog;

/**
 * Records the screen into an MP4 through a MediaProjection and MediaRecorder, in the foreground
 * with its notification (pause/resume and stop go through RecorderActivity), and takes
 * screenshots while it records.
 */
public class RecorderService extends Service {
    /** Also the id DialogResultActivity cancels once the saved recording is opened. */
    public static final int NOTIFICATION_ID = 5112;
    /** "auto" makes ScanCompletedListener notify messageHandler after each screenshot's scan;
     * nothing in the app switches to it. */
    public static String captureMode = "manual";

    public Handler messageHandler = new Handler(Looper.getMainLooper());
    /**
     * Delays the frame grab after the screenshot display is created.
     */
    public Handler captureHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the clock tick and also receives the projection's onStop callback, so both run on the
     * main thread like the start commands.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Settings are read afresh at each startRecording, so changes apply to the next recording
     * rather than the current one.
     */
    public SharedPreferences preferences;
    public MediaProjection mediaProjection;
    public MediaRecorder mediaRecorder;
    /**
     * Mirrors the screen into the recorder's input surface; stopRecording releases it before
     * stopping the projection.
     */
    public VirtualDisplay recordDisplay;
    /** The screenshot's display and reader (ImageCaptureRunnable, VirtualDisplayRunnable). */
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /**
     * Real display size in pixels, taken once in onCreate, so these keep the orientation the
     * service was created in.
     */
    public int displayWidth;
    public int displayHeight;
    public int displayDensity;
    /**
     * Set by startRecording; stopRecording deletes the file at this path on failure or scans it on
     * success.
     */
    public String outputPath;
    /** Recorded time before the last resume, and when that resume was. */
    public long elapsedBefore;
    public long resumedAt;

    /** Posts the elapsed time every second while the recording runs. */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, with elapsedBefore 65000 ms and the last resume 10 s ago, the total is
            // 75000 ms, so seconds is 75 and the text is "01:15". Minutes do not wrap: 3725 s
            // shows "62:05".
            long seconds = (elapsedBefore + SystemClock.elapsedRealtime() - resumedAt) / 1000;
            EventBus.getInstance().post(new RecordingStartedEvent(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)));
            // Reschedules itself; only removeCallbacks in pause or stopRecording ends the loop, so
            // each resume posts it exactly once.
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        displayDensity = metrics.densityDpi;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // String.valueOf turns a null action into "null", and a null intent gives "". Both match
        // no branch, so with no recorder the service just stops itself.
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        if (action.equals("action.startrecording")) {
            // Result code and consent data come from the screen-capture prompt; the code defaults
            // to 0 when the extra is missing.
            startRecording(intent.getIntExtra("recorder_intent_result", 0),
                    (Intent) intent.getParcelableExtra("recorder_intent_data"));
        } else if (mediaRecorder == null) {
            // Pause, resume, stop or screenshot with no recording under way
            stopSelf();
        } else if (action.equals("action.pauserecording") && !FloatingButtonControlService.isPaused) {
            mediaRecorder.pause();
            // Banks the run time since the last resume: resumed at 10 s and paused at 25 s adds
            // 15000 ms.
            elapsedBefore += SystemClock.elapsedRealtime() - resumedAt;
            timerHandler.removeCallbacks(timerRunnable);
            setPaused(true);
        } else if (action.equals("action.resumerecording") && FloatingButtonControlService.isPaused) {
            mediaRecorder.resume();
            // Restarting from now leaves the paused gap out of the clock.
            resumedAt = SystemClock.elapsedRealtime();
            timerHandler.post(timerRunnable);
            setPaused(false);
        } else if (action.equals("action.stoprecording")) {
            stopRecording();
        } else if (action.equals("action.recodingscreenshort") && imageReader == null) {
            // The floating buttons hide for the frame and come back once it is saved
            sendBroadcast(new Intent("acction screen shot").putExtra("capture", 0));
            // A non-null imageReader marks a screenshot in progress, so a second request is
            // ignored until SaveImageTask closes it. The reader uses the full screen size, not the
            // video size.
            imageReader = ImageReader.newInstance(displayWidth, displayHeight, PixelFormat.RGBA_8888, 2);
            // Runs synchronously on this thread and sets virtualDisplay to draw into imageReader.
            new VirtualDisplayRunnable(this).run();
            // The frame is read 100 ms after the display is created rather than at once.
            captureHandler.postDelayed(new ImageCaptureRunnable(this), 100);
        }
        // The system will not recreate the service with a null intent after killing it; a new
        // recording needs fresh consent data anyway.
        return START_NOT_STICKY;
    }

    /** Held by FloatingButtonControlService while it asks for or follows a recording. */
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh Binder with no methods: binding only keeps the service alive while a client
        // holds it.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // stopRecording expects mediaRecorder, recordDisplay and mediaProjection all set, which
        // holds only while a recording is live.
        if (mediaRecorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }

    public void startRecording(int resultCode, Intent data) {
        // A projection may only be taken by a foreground service of the mediaProjection type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, buildNotification(false), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification(false));
        }
        FloatingButtonControlService.recordingRequested = false;
        // Must follow startForeground above, or the projection request is refused on newer Android
        // versions.
        mediaProjection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data);
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                // Capture ended from outside (system UI): keep what was recorded
                if (mediaRecorder != null) {
                    stopRecording();
                }
            }
        }, timerHandler);

        // The resolution setting is the short side of the video; the long side keeps the screen's
        // proportion. Orientation: index 0 follows the screen, 1 landscape, 2 portrait.
        int shortSide = Math.min(Integer.parseInt(preferences.getString(getString(R.string.res_key), "720")),
                Math.min(displayWidth, displayHeight));
        // For a 1080x2400 screen with setting 720, longSide is 720*2400/1080 = 1600. A setting of
        // 1440 is clamped to 1080 first. Integer division truncates.
        int longSide = shortSide * Math.max(displayWidth, displayHeight) / Math.min(displayWidth, displayHeight);
        // indexOf gives -1 for a value not in the array, which falls through like index 0 and
        // follows the screen.
        int orientation = Arrays.asList(getResources().getStringArray(R.array.orientationValues))
                .indexOf(preferences.getString(getString(R.string.orientation_key), "auto"));
        boolean landscape = orientation == 1 || (orientation != 2 && displayWidth > displayHeight);
        // Encoders want even sizes
        int videoWidth = (landscape ? longSide : shortSide) & ~1;
        int videoHeight = (landscape ? shortSide : longSide) & ~1;

        File folder = new File(getSaveLocation(this));
        folder.mkdirs();
        // The name is the prefix, "_", the date in the configured pattern, and ".mp4". The default
        // pattern uses hh, a 12-hour hour, so a morning and an evening recording can share hour
        // digits.
        outputPath = folder + File.separator + preferences.getString(getString(R.string.fileprefix_key), "lecture_recording") + "_"
                + new SimpleDateFormat(preferences.getString(getString(R.string.filename_key), "yyyyMMdd_hhmmss"), Locale.US).format(new Date()) + ".mp4";

        String audio = preferences.getString(getString(R.string.audiorec_key), "1");
        mediaRecorder = new MediaRecorder();
        // "0" records no sound; any other value is the MediaRecorder.AudioSource it names
        if (!audio.equals("0")) {
            // The setting must hold a numeric string, or parseInt throws here.
            mediaRecorder.setAudioSource(Integer.parseInt(audio));
        }
        // MediaRecorder requires this order: sources, then output format, then file, size and
        // encoders, then prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (!audio.equals("0")) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
        }
        mediaRecorder.setVideoEncodingBitRate(Integer.parseInt(preferences.getString(getString(R.string.bitrate_key), "7130317")));
        mediaRecorder.setVideoFrameRate(Integer.parseInt(preferences.getString(getString(R.string.fps_key), "30")));
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("SCREENRECORDER_LOG", "Recorder not prepared", e);
            // Undoes everything done so far: releases the recorder, gives up the projection,
            // clears the flag, tells listeners and leaves the foreground.
            mediaRecorder.release();
            mediaRecorder = null;
            mediaProjection.stop();
            FloatingButtonControlService.recordingStarted = false;
            EventBus.getInstance().post(new RecordingStoppedEvent());
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return;
        }
        // Sized like the video. The recorder's surface only exists after prepare, so the display
        // is created here and the recorder starts after it.
        recordDisplay = mediaProjection.createVirtualDisplay("screen-recorder", videoWidth, videoHeight, displayDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        FloatingButtonControlService.isRecording = true;
        FloatingButtonControlService.isRunning = true;
        FloatingButtonControlService.isPaused = false;
        // Resets the clock; the first tick is posted at once and shows "00:00".
        elapsedBefore = 0;
        resumedAt = SystemClock.elapsedRealtime();
        timerHandler.post(timerRunnable);

        if (preferences.getBoolean(getString(R.string.preference_camera_overlay_key), false)) {
            // PermissionActivity asks for the camera if needed and starts the camera overlay
            startActivity(new Intent(this, PermissionActivity.class).putExtra("boolean", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        String targetApp = preferences.getString(AppChooserDialog.TARGET_APP_KEY, "");
        // Looked up only when a package is stored; null when it has no launcher entry or is not
        // installed.
        Intent launch = targetApp.isEmpty() ? null : getPackageManager().getLaunchIntentForPackage(targetApp);
        if (preferences.getBoolean(getString(R.string.preference_enable_target_app_key), false) && launch != null) {
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (preferences.getBoolean(getString(R.string.preference_show_touch_key), false)) {
            setShowTouches(1);
        }
    }

    /**
     * Turns the system's "show taps" on (1) or off (0). Only an app granted WRITE_SECURE_SETTINGS
     * (ShowTouchTutActivity explains it) may write it; otherwise the setting stays as it is.
     */
    public void setShowTouches(int value) {
        try {
            // "show_touches" is the system settings key for showing taps.
            Settings.System.putInt(getContentResolver(), "show_touches", value);
        } catch (RuntimeException e) {
            Log.e("SCREENRECORDER_LOG", "Show touches not changed", e);
        }
    }

    public void setPaused(boolean paused) {
        FloatingButtonControlService.isPaused = paused;
        // isRunning is always the inverse of paused while recording.
        FloatingButtonControlService.isRunning = !paused;
        EventBus.getInstance().post(new RecordingPausedEvent(paused));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(paused));
    }

    /** Ends the recording, keeps the file in the media store and shows it on the result screen. */
    public void stopRecording() {
        // Stops the clock first so no tick follows the stopped event.
        timerHandler.removeCallbacks(timerRunnable);
        MediaRecorder recorder = mediaRecorder;
        // Clears the field before stopping. The projection's onStop, triggered by
        // mediaProjection.stop below, and onDestroy then see no recording and do not call this
        // again.
        mediaRecorder = null;
        boolean saved = true;
        try {
            // stop throws a RuntimeException when no frame was encoded.
            recorder.stop();
        } catch (RuntimeException e) {
            // No frame reached the recorder: the file holds nothing
            saved = false;
            new File(outputPath).delete();
        }
        recorder.release();
        recordDisplay.release();
        mediaProjection.stop();
        FloatingButtonControlService.isRecording = false;
        FloatingButtonControlService.isRunning = false;
        FloatingButtonControlService.isPaused = false;
        FloatingButtonControlService.recordingStarted = false;
        // Show taps is turned off only when the setting had it turned on at start.
        if (preferences.getBoolean(getString(R.string.preference_show_touch_key), false)) {
            setShowTouches(0);
        }
        EventBus.getInstance().post(new RecordingStoppedEvent());
        // Drops the ongoing notification before the "saved" one reuses its id.
        stopForeground(STOP_FOREGROUND_REMOVE);
        if (saved) {
            // Scanning makes the file visible to gallery and media apps.
            MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
            // The same intent feeds both the notification's tap action and the immediate start of
            // the result screen.
            Intent result = new Intent(this, DialogResultActivity.class).putExtra("path", outputPath);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notificationBuilder(this)
                    .setContentText("Recording saved").setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, result, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
            startActivity(result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Runs in both outcomes, so a failed recording also ends the service.
        stopSelf();
    }

    public Notification buildNotification(boolean paused) {
        // Ongoing, so it cannot be swiped away while recording. The first action reflects the
        // current state and sends the opposite command.
        return notificationBuilder(this)
                .setContentText(paused ? "Recording paused" : "Recording")
                .setOngoing(true)
                .addAction(0, paused ? "Resume" : "Pause", relayIntent(this, paused ? "action.resumerecording" : "action.pauserecording"))
                .addAction(0, "Stop", relayIntent(this, "action.stoprecording"))
                .build();
    }

    /** Saves the screenshot frame off the main thread, then lets its display go and scans it. */
    public class SaveImageTask extends AsyncTask<Image, Void, String> {
        @Override
        protected String doInBackground(Image... images) {
            // The path it returns may be null; onPostExecute scans the file only when a path is
            // returned.
            return FloatingButtonControlService.saveScreenshot(RecorderService.this, images[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            // onPostExecute runs on the main thread, so the display and reader are freed where
            // they were created.
            virtualDisplay.release();
            imageReader.close();
            // Clearing the reader lets the next screenshot request through.
            imageReader = null;
            // capture 1 tells receivers the frame is saved, undoing the hide sent with capture 0.
            sendBroadcast(new Intent("acction screen shot").putExtra("capture", 1));
            if (path != null) {
                MediaScannerConnection.scanFile(RecorderService.this, new String[]{path}, null, new ScanCompletedListener(RecorderService.this));
            }
        }
    }

    /** The save folder: savelocation_key, by default DCIM/LectureRecorder on external storage. */
    public static String getSaveLocation(Context context) {
        // The default is rebuilt on every call from the current external storage directory.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.savelocation_key),
                Environment.getExternalStorageDirectory() + File.separator + "DCIM/LectureRecorder");
    }

    /** A notification in the app's "recorder" channel, titled with the app name. */
    public static Notification.Builder notificationBuilder(Context context) {
        Notification.Builder builder;
        // Channels exist only from Android 8.0. Creating the same id again on each call keeps the
        // user's settings for an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("recorder", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "recorder");
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(context.getString(R.string.app_name));
    }

    /** A notification action: RecorderActivity relays the action to the service it belongs to. */
    public static PendingIntent relayIntent(Context context, String action) {
        Intent intent = new Intent(context, RecorderActivity.class).setAction(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for new PendingIntents on recent Android. FLAG_UPDATE_CURRENT
        // refreshes any matching PendingIntent already issued.
        return PendingIntent.getActivity(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
