/*
 * Runs the recording flow end to end under Robolectric: HomeActivity,
 * FloatingButtonControlService, the RequestRecorderActivity consent screen, RecorderService,
 * notifications and DialogResultActivity. Robolectric does not run started services on its own, so
 * deliverServices drains the started-service intents. It hands each one to a ServiceController
 * kept in control or recorder, and destroys and clears that controller when the service stops
 * itself. The service's static flags, statically imported, are reset in setUp along with the bus.
 * The Recorder shadow exposes whether an audio source was set and whether the recorder is paused.
 * record() is the common path to a running recorder with no countdown.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.FloatingButtonControlService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.RecorderService;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import events.FloatingControlStoppedEvent;
import events.RecordingStoppedEvent;
import n2.EventBus;

/** Screen recording: floating control, countdown, RecorderService, pause/resume/stop, notification, result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProjectionShadows.Manager.class, ProjectionShadows.Projection.class, ProjectionShadows.Display.class,
        RecordingTest.Recorder.class})
public class RecordingTest {

    /** MediaRecorder's shadow that also tells whether an audio source was set and whether it is paused. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Set by any setAudioSource call, so a silent recording is one that never set an audio
         * source.
         */
        boolean audioSet;
        boolean paused;

        @Implementation
        protected void setAudioSource(int source) {
            audioSet = true;
            super.setAudioSource(source);
        }

        /**
         * Pause and resume only flip the paused flag.
         */
        @Implementation
        protected void pause() {
            paused = true;
        }

        @Implementation
        protected void resume() {
            paused = false;
        }
    }

    private Application app;
    private SharedPreferences prefs;
    private HomeActivity home;
    private ServiceController<FloatingButtonControlService> control;
    private ServiceController<RecorderService> recorder;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // These are the statically imported fields of FloatingButtonControlService. A value left
        // by an earlier test would otherwise carry into this one.
        instance = null;
        isRecording = isRunning = isPaused = recordingStarted = isBusy = isCountingDown = false;
        FileProvider.ROOTS.clear();
        // Clears the bus's static instance before the collecting listener is registered, just as
        // NavigationSettingsTest does through reflection.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        EventBus.getInstance().register(events::add);
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Job 1: home starts the floating control (button window with the popup image); action.destroy ends it. */
    @Test
    public void floatingControlShowsAndIsDestroyed() throws Exception {
        // A 7 x 7 PNG is written so that the button's drawable can be identified by its width.
        File image = new File(app.getFilesDir(), "popup.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putString(key(R.string.popup_image_key), image.getPath()).commit();
        openHome();
        FloatingButtonControlService service = control.get();
        // openHome has delivered the start intent, and the created service is the one published in
        // instance.
        assertSame(service, instance);
        assertNotNull(service.floatingView.getParent());
        assertEquals(7, ((BitmapDrawable) service.floatingView.getDrawable()).getBitmap().getWidth());
        prefs.edit().remove(key(R.string.popup_image_key)).commit();
        // After the key is removed, reloading leaves the button without a drawable.
        service.reloadPopupImage();
        assertNull(service.floatingView.getDrawable());

        // The destroy action turns the flag off, posts the stopped event, clears instance,
        // detaches the button window and tints home's control icon white.
        deliver(new Intent(app, FloatingButtonControlService.class).setAction("action.destroy"));
        assertFalse(prefs.getBoolean(key(R.string.preference_floating_control_key), true));
        assertTrue(has(FloatingControlStoppedEvent.class));
        assertNull(instance);
        assertNull(service.floatingView.getParent());
        assertEquals(new PorterDuffColorFilter(app.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) home.findViewById(R.id.iv_controll)).getColorFilter());
    }

    /** Job 2: the record button starts the control, counts down from timer+1, asks consent, then records. */
    @Test
    public void countdownThenConsentStartsRecorder() {
        // The activity is built without delivering services. The tap delivers them, including the
        // control service it starts.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(R.id.rlrecording);
        // One second in, the countdown overlay reads "4". After a further 4.5 seconds it has been
        // removed, and the consent screen follows.
        idle(1000);
        assertNotNull(control.get().countdownLayout.getParent());
        assertEquals("4", control.get().countdownText.getText().toString());
        idle(4500);
        assertNull(control.get().countdownLayout.getParent());
        consent(Activity.RESULT_OK);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorderOf(recorder.get()).getState());
    }

    /** A refused consent (timer 0) posts RecordingStoppedEvent, toasts, starts no recorder, shows the control. */
    @Test
    public void refusedConsentLeavesNoRecorder() {
        // A timer of "0" skips the countdown, so consent is asked right after the tap.
        prefs.edit().putString(key(R.string.timer_key), "0").commit();
        openHome();
        tap(R.id.rlrecording);
        consent(Activity.RESULT_CANCELED);
        assertTrue(has(RecordingStoppedEvent.class));
        assertEquals(app.getString(R.string.screen_recording_permission_denied), ShadowToast.getTextOfLatestToast());
        // No RecorderService intent with an action was delivered, so no recorder controller was
        // ever created.
        assertNull(recorder);
        // The control service has unbound its connection to the recorder.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(control.get().recorderConnection));
        assertNotNull(control.get().floatingView.getParent());
    }

    /** Job 3: the recorder runs in the foreground into DCIM/LectureRecorder/lecture_recording_<date>.mp4 as set; home shows the time. */
    @Test
    public void recordingFollowsSettingsAndShowsTime() {
        // The height 240 is stored, and the recorder is given 352 x 240. The width is derived by
        // the app.
        prefs.edit().putString(key(R.string.res_key), "240").putString(key(R.string.fps_key), "24")
                .putString(key(R.string.bitrate_key), "2097152").putString(key(R.string.orientation_key), "landscape").commit();
        RecorderService service = record();
        assertEquals(RecorderService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Recorder r = recorderOf(service);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/LectureRecorder");
        assertTrue(folder.isDirectory());
        // By default the file goes in DCIM/LectureRecorder and is named lecture_recording_
        // followed by eight digits, an underscore, six digits and .mp4.
        assertTrue(r.getOutputPath(), r.getOutputPath().matches(Pattern.quote(folder + "/lecture_recording_") + "\\d{8}_\\d{6}\\.mp4"));
        assertEquals("352x240", r.getVideoWidth() + "x" + r.getVideoHeight());
        assertEquals(24, r.getVideoFrameRate());
        assertEquals(2097152, r.getVideoEncodingBitRate());
        // With nothing stored for audio, the microphone is used.
        assertEquals(MediaRecorder.AudioSource.MIC, r.getAudioSource());
        assertTrue(isRecording && isRunning);
        // After 2.5 seconds the timer shows "00:02", so partial seconds are dropped. During
        // recording the flipper shows child 1.
        idle(2500);
        assertEquals("00:02", text(R.id.tv_time_record));
        assertEquals(1, ((ViewFlipper) home.findViewById(R.id.vfmain)).getDisplayedChild());
    }

    /** A non-default folder, prefix and date pattern name the file; audio "0" sets no audio source. */
    @Test
    public void outputNameAndSilentRecording() {
        File folder = new File(app.getExternalFilesDir(null), "talks");
        // With the pattern yyyy-MM-dd and the prefix "talk", the name is talk_ followed by four,
        // two and two digits. An audio value of "0" leaves the audio source unset.
        prefs.edit().putString(key(R.string.savelocation_key), folder.getPath()).putString(key(R.string.fileprefix_key), "talk")
                .putString(key(R.string.filename_key), "yyyy-MM-dd").putString(key(R.string.audiorec_key), "0").commit();
        Recorder r = recorderOf(record());
        assertTrue(r.getOutputPath(), r.getOutputPath().matches(Pattern.quote(folder + "/talk_") + "\\d{4}-\\d{2}-\\d{2}\\.mp4"));
        assertFalse(r.audioSet);
    }

    /** Job 4: home's pause and resume pause and resume the recorder, swap the buttons and keep the time. */
    @Test
    public void pauseAndResumeFromHome() {
        Recorder r = recorderOf(record());
        idle(2500);
        tap(R.id.pause);
        assertTrue(r.paused && isPaused);
        assertEquals(View.GONE, home.findViewById(R.id.pause).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.resume).getVisibility());
        // While paused the time reads "00:00". After resuming, 2.5 seconds before the pause plus 1
        // second after it make 3.5, shown as "00:03", so the 3 paused seconds are not counted.
        idle(3000);
        assertEquals("00:00", text(R.id.tv_time_record));
        tap(R.id.resume);
        assertFalse(r.paused || isPaused);
        assertEquals(View.VISIBLE, home.findViewById(R.id.pause).getVisibility());
        idle(1000);
        assertEquals("00:03", text(R.id.tv_time_record));
    }

    /** Job 5: home's stop ends the recording, scans the file, opens the result screen and brings back the control. */
    @Test
    public void stopFromHomeOpensResult() {
        Recorder r = recorderOf(record());
        String path = r.getOutputPath();
        tap(R.id.stoperecode);
        // Stopping releases the recorder, passes the file to the media scanner, posts the stopped
        // event, clears the flags and flips home back to child 0.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertTrue(has(RecordingStoppedEvent.class));
        assertFalse(isRecording || recordingStarted);
        assertEquals(0, ((ViewFlipper) home.findViewById(R.id.vfmain)).getDisplayedChild());
        // The recorder's notification stays up after the stop. It is cancelled only when play is
        // clicked on the result screen.
        assertNotNull(notifications().getNotification(RecorderService.NOTIFICATION_ID));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(path, result.getStringExtra("path"));
        // One second after the stop, the floating button is shown again.
        idle(1000);
        assertNotNull(control.get().floatingView.getParent());
        Activity dialog = Robolectric.buildActivity(DialogResultActivity.class, result).setup().get();
        dialog.findViewById(R.id.play).performClick();
        assertNull(notifications().getNotification(RecorderService.NOTIFICATION_ID));
    }

    /** Job 6: notification actions (record, pause) go through RecorderActivity; while busy they are dropped. */
    @Test
    public void notificationActionsRelay() {
        prefs.edit().putString(key(R.string.timer_key), "0").commit();
        openHome();
        // Action 0 of the control's notification starts a recording, and consent follows.
        relay(notifications().getNotification(FloatingButtonControlService.NOTIFICATION_ID), 0);
        consent(Activity.RESULT_OK);
        RecorderService service = recorder.get();
        // Action 0 of the recorder's foreground notification pauses the recording.
        relay(shadowOf(service).getLastForegroundNotification(), 0);
        assertTrue(recorderOf(service).paused && isPaused);
        // With isBusy set, action 1 of the recorder's notification starts no service and the
        // recording continues.
        isBusy = true;
        relay(notifications().getNotification(RecorderService.NOTIFICATION_ID), 1);
        assertNull(shadowOf(app).peekNextStartedService());
        assertTrue(isRecording);
    }

    /** Job 7: the result screen shows the thumbnail; play, share, edit, delete and cancel work and close it. */
    @Test
    public void resultScreenButtons() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/LectureRecorder/clip.mp4");
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        // The clip is 4 x 4 pixels and 2000 ms long, with one frame registered at 1,000,000 µs,
        // one second in. A thumbnail 4 pixels wide shows that this frame was used.
        for (int key : new int[] {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), key, "4");
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Activity dialog = result(video);
        assertEquals(4, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.thumbnail)).getDrawable()).getBitmap().getWidth());
        // Every button finishes the screen, so a fresh result screen is built for each click.
        Intent play = click(dialog, R.id.play);
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("path"));
        Intent share = click(result(video), R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        Intent edit = click(result(video), R.id.edit);
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("edit_video"));
        // Delete starts no activity and removes the file. Cancel starts nothing either.
        assertNull(click(result(video), R.id.delete));
        assertFalse(video.exists());
        assertNull(click(result(video), R.id.btn_cancel));
    }

    /** Job 8: a tap on the floating button vibrates (preference_vibrate_key) and starts the countdown. */
    @Test
    public void tapVibratesAndStartsCountdown() {
        openHome();
        View button = control.get().floatingView;
        long now = SystemClock.uptimeMillis();
        // The up event comes 50 ms after the down event and 1 pixel away, and the button handles
        // the pair as a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 6, 5, 0));
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(recordingStarted);
        assertNotNull(control.get().countdownLayout.getParent());
    }

    /** Job 8: camera overlay, target app and show touches take effect with the recording. */
    @Test
    public void recordingSettingsTakeEffect() {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launchable activity so that the target package stored below resolves to
        // something that can be started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);
        prefs.edit().putBoolean(key(R.string.preference_camera_overlay_key), true)
                .putBoolean(key(R.string.preference_enable_target_app_key), true).putString("target_app_package", notes.getPackageName())
                .putBoolean(key(R.string.preference_show_touch_key), true).commit();
        record();
        // When the recording starts, the target app opens first, then PermissionActivity for the
        // camera overlay.
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("boolean", false));
        // show_touches is 1 during the recording. After the stop action it reads 0 even though the
        // read defaults to 1, which shows that 0 was written.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "show_touches", 0));
        deliver(new Intent(app, RecorderService.class).setAction("action.stoprecording"));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "show_touches", 1));
    }

    /** Home's stop button after the floating control was closed leaves things as they are. */
    @Test
    public void stopFromHomeWithoutControl() {
        openHome();
        // After the control has been destroyed, the stop button neither brings it back nor sets
        // any recording flag.
        deliver(new Intent(app, FloatingButtonControlService.class).setAction("action.destroy"));
        tap(R.id.stoperecode);
        assertNull(instance);
        assertFalse(isRecording || recordingStarted);
    }

    private String key(int id) {
        return app.getString(id);
    }

    private boolean has(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    // Shadow.extract returns the Recorder shadow attached to the service's MediaRecorder.
    private static Recorder recorderOf(RecorderService service) {
        return Shadow.extract(service.mediaRecorder);
    }

    // idleFor moves the looper's clock forward and runs every task that falls due within that
    // time.
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Delivers the services that the click started, so their effects are visible right after the
    // tap.
    private void tap(int id) {
        home.findViewById(id).performClick();
        deliverServices();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        deliverServices();
    }

    /** Home's record button with no countdown, consent given: the running recorder. */
    private RecorderService record() {
        // A timer of "0" skips the countdown, so consent follows the tap directly.
        prefs.edit().putString(key(R.string.timer_key), "0").commit();
        openHome();
        tap(R.id.rlrecording);
        consent(Activity.RESULT_OK);
        return recorder.get();
    }

    /** Opens the consent screen that was started, answers request 1113 and runs what it starts. */
    private void consent(int resultCode) {
        // Consent happens in RequestRecorderActivity, which asks the system with request code
        // 1113. Its answer is fed back, and the services it starts are then delivered.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestRecorderActivity.class.getName(), next.getComponent().getClassName());
        Activity request = Robolectric.buildActivity(RequestRecorderActivity.class, next).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(request).getNextStartedActivityForResult();
        assertEquals(1113, asked.requestCode);
        shadowOf(request).receiveResult(asked.intent, resultCode, new Intent());
        deliverServices();
    }

    /** Fires a notification action: RecorderActivity gets its intent, then the services it starts run. */
    private void relay(Notification notification, int action) {
        // getSavedIntent returns the intent wrapped in the action's PendingIntent, which must
        // target RecorderActivity.
        Intent intent = shadowOf(notification.actions[action].actionIntent).getSavedIntent();
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());
        // RecorderActivity only relays: it has finished by the end of setup.
        assertTrue(Robolectric.buildActivity(RecorderActivity.class, intent).setup().get().isFinishing());
        deliverServices();
    }

    /** Plays the system: hands each started service intent to its service (binds, with no action, aside). */
    private void deliverServices() {
        Intent intent;
        // Loops until the started-service queue is empty, including services started by the
        // deliveries themselves.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            deliver(intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deliver(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (name.equals(FloatingButtonControlService.class.getName())) {
            // An existing controller is reused with the new intent, so repeated starts reach one
            // service instance. startCommand passes flags 0 and startId 1.
            control = control == null ? Robolectric.buildService(FloatingButtonControlService.class, intent).create()
                    : control.withIntent(intent);
            // A service that stopped itself is destroyed and forgotten, so its next start creates
            // a new instance.
            if (shadowOf(control.startCommand(0, 1).get()).isStoppedBySelf()) {
                control.destroy();
                control = null;
            }
        } else if (name.equals(RecorderService.class.getName()) && intent.getAction() != null) {
            recorder = recorder == null ? Robolectric.buildService(RecorderService.class, intent).create()
                    : recorder.withIntent(intent);
            if (shadowOf(recorder.startCommand(0, 1).get()).isStoppedBySelf()) {
                recorder.destroy();
                recorder = null;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity result(File file) {
        return Robolectric.buildActivity(DialogResultActivity.class,
                new Intent(app, DialogResultActivity.class).putExtra("path", file.getPath())).setup().get();
    }

    // Clicks a button on the result screen and asserts that the screen finished. Returns the next
    // activity it started, or null when it started none.
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
