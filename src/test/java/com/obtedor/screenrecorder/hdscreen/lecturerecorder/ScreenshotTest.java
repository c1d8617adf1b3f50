/*
 * Runs the app's screenshot paths under Robolectric, with the four ProjectionShadows classes
 * registered as shadows. Most tests start the floating capture service through captureButton. They
 * then tap it or broadcast to it and follow each intent it starts by hand, building the next
 * activity or delivering the next start command themselves. askConsent must run before a consent
 * result is delivered, because it stores the request in the consent field that receiveResult
 * answers. assertSaved is the shared end check: exactly one PNG in folder, its centre pixel, the
 * media scanner and the button shown again.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static com.obtedor.screenrecorder.hdscreen.lecturerecorder.DrawingTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.hardware.display.VirtualDisplay;
import android.widget.TextView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.*;

import events.CaptureStoppedEvent;

/** Screenshots: capture button, ScreenShotActivity, capture while recording. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProjectionShadows.Manager.class, ProjectionShadows.Projection.class, ProjectionShadows.Display.class,
        ProjectionShadows.SurfaceImage.class})
public class ScreenshotTest {
    // Request intent of the latest consent prompt, set by askConsent; tests hand it back to
    // receiveResult so the result matches the request the activity made.
    Intent consent;

    @Before
    public void setUp() throws Exception {
        // fresh, like idle, tap, started, folder, windows and app below, comes from DrawingTest
        // through the static import.
        fresh();
    }

    // Builds and starts the service with start id 1 and no intent of its own, then calls idle(100)
    // so work the service posted can run before callers look at rootView.
    FloatingButtonControlCaptureService captureButton() {
        FloatingButtonControlCaptureService button = Robolectric.buildService(FloatingButtonControlCaptureService.class)
                .create().startCommand(0, 1).get();
        idle(100);
        return button;
    }

    // Taps the button and builds the ScreenShotActivity it started, with the intent passed through
    // started. After idle(300) it checks that the button is hidden and that the activity asked for
    // a result with request code 100. It keeps that request's intent in consent for the caller to
    // answer.
    ScreenShotActivity askConsent(FloatingButtonControlCaptureService button) {
        tap(button.rootView);
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class,
                started(ScreenShotActivity.class, shadowOf(button).getNextStartedActivity())).setup().get();
        idle(300);
        assertFalse(button.rootView.isShown());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        consent = request.intent;
        return activity;
    }

    // Checks the single saved screenshot and returns it so callers can compare its path with what
    // was reported.
    File assertSaved(FloatingButtonControlCaptureService button) {
        File[] saved = folder.listFiles();
        // The name must be Screenshot_ followed by exactly 19 digits or dashes and .png. Any
        // second file fails the check, and if folder is not a directory, listFiles gives null and
        // this line throws NullPointerException instead of failing.
        assertTrue(saved.length == 1 && saved[0].getName().matches("Screenshot_[-0-9]{19}\\.png"));
        Bitmap frame = BitmapFactory.decodeFile(saved[0].getPath());
        Bitmap blue = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Bytes 0, 0, 255, 255 fill the ARGB_8888 pixel in its R, G, B, A memory order, so the
        // expected pixel is opaque blue. Reading it back through getPixel puts it in the same
        // packing as the decoded frame.
        blue.copyPixelsFromBuffer(ByteBuffer.wrap(new byte[] {0, 0, (byte) 255, (byte) 255}).order(ByteOrder.nativeOrder()));
        assertEquals(blue.getPixel(0, 0), frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertTrue(button.rootView.isShown());
        return saved[0];
    }

    /** Home's screenshot tool starts the capture button; the broadcast hides and shows it; a drop on the target ends it. */
    @Test
    public void captureButtonTool() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // captureButton builds the service without this intent, so the intent Home started is only
        // checked here, not delivered.
        started(FloatingButtonControlCaptureService.class, toolOn(home, R.id.linscreenshort, R.id.iv_screenshort, "tools_capture"));
        FloatingButtonControlCaptureService button = captureButton();
        assertTrue(windows().contains(button.rootView) && windows().contains(button.removeView));
        // Sends capture 0 and then 1 as an int extra: the button must be hidden after the first
        // and shown after the second, so the extra's value decides visibility, not the broadcast
        // alone.
        for (int capture = 0; capture <= 1; capture++) {
            app.sendBroadcast(new Intent("acction screen shot").putExtra("capture", capture));
            idle(10);
            assertEquals(capture == 1, button.rootView.isShown());
        }
        // Dropping the button on removeView ends the service; the Home tool icon's tint must be
        // back to white afterwards.
        dropOnRemove(button.rootView, button.removeView);
        assertStopped("tools_capture", CaptureStoppedEvent.class, button);
        assertEquals(Color.WHITE, tint(home.findViewById(R.id.iv_screenshort)));
    }

    /** Not recording: the control service gets the consent, saves the frame without its record button, opens the result. */
    @Test
    public void screenshotWhenNotRecording() {
        // The control service is started first, with start id 1, so askConsent can be checked to
        // hide its floatingView as well.
        ServiceController<FloatingButtonControlService> control = Robolectric.buildService(FloatingButtonControlService.class).create().startCommand(0, 1);
        FloatingButtonControlCaptureService button = captureButton();
        ScreenShotActivity activity = askConsent(button);
        assertFalse(control.get().floatingView.isShown());
        // The data intent's action "granted" is a marker that the relay below must carry through
        // unchanged.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent("granted"));
        idle(250);
        Intent relay = started(FloatingButtonControlService.class, shadowOf(activity).getNextStartedService());
        // The getter defaults make a missing extra fail. A missing result code reads 0, which is
        // not RESULT_OK (-1), and a missing screenshort_type reads 1, not 0.
        assertTrue(relay.getAction().equals("action.screenshort") && relay.getIntExtra("screenshort_resultcode", 0) == Activity.RESULT_OK
                && relay.<Intent>getParcelableExtra("screenshort_intent").getAction().equals("granted") && relay.getIntExtra("screenshort_type", 1) == 0);
        // Robolectric records started services without running them, so the relay is delivered by
        // hand as start id 2.
        control.withIntent(relay).startCommand(0, 2);
        idle(100);
        File saved = assertSaved(button);
        // After saving, the control button is shown again and the service has not stopped itself.
        assertTrue(control.get().floatingView.isShown() && !shadowOf(control.get()).isStoppedBySelf());
        // The result dialog comes from the activity with the saved path; for a screenshot it shows
        // neither play nor edit and uses the screenshot title.
        Intent result = started(DialogResultActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(saved.getPath(), result.getStringExtra("path"));
        DialogResultActivity dialog = Robolectric.buildActivity(DialogResultActivity.class, result).setup().get();
        assertFalse(dialog.findViewById(R.id.play).isShown() || dialog.findViewById(R.id.edit).isShown());
        assertEquals(app.getString(R.string.screenshot_finished), ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
    }

    /** A refused consent shows the toast, ends, saves nothing; the buttons come back. */
    @Test
    public void refusedConsentSavesNothing() {
        FloatingButtonControlCaptureService button = captureButton();
        ScreenShotActivity activity = askConsent(button);
        // Cancelled with null data: the toast and finishing are checked at once, then idle(1000)
        // runs later posted work, so a late service start would still be caught by the null check.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.permission_deny), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(button.rootView.isShown());
    }

    /** With the control service busy, ScreenShotActivity ends at once: no hiding, no consent. */
    @Test
    public void busyStartsNoScreenshot() {
        FloatingButtonControlCaptureService button = captureButton();
        // A static field, so this is shared state that later code in the same run sees unless
        // something resets it.
        FloatingButtonControlService.isBusy = true;
        tap(button.rootView);
        ScreenShotActivity activity = Robolectric.buildActivity(ScreenShotActivity.class, shadowOf(button).getNextStartedActivity()).setup().get();
        assertTrue(activity.isFinishing());
        idle(1000);
        assertTrue(button.rootView.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** While recording, the capture button has the recorder save the frame; recording goes on. */
    @Test
    public void screenshotWhileRecording() throws Exception {
        // RecorderService starts already recording, from action.startrecording with RESULT_OK and
        // an empty Intent as data, with start id 1.
        ServiceController<RecorderService> recorder = Robolectric.buildService(RecorderService.class, new Intent("action.startrecording")
                .putExtra("recorder_intent_result", Activity.RESULT_OK).putExtra("recorder_intent_data", new Intent()))
                .create().startCommand(0, 1);
        FloatingButtonControlCaptureService button = captureButton();
        tap(button.rootView);
        // While recording, the tap starts RecorderService with action.recodingscreenshort instead
        // of opening ScreenShotActivity.
        Intent shot = started(RecorderService.class, shadowOf(button).getNextStartedService());
        assertEquals("action.recodingscreenshort", shot.getAction());
        recorder.withIntent(shot).startCommand(0, 2);
        idle(10);
        assertFalse(button.rootView.isShown());
        // The save completes outside what idle alone drives, so the test polls. It runs up to 100
        // rounds of a 20 ms real sleep plus idle(100) and stops as soon as the media scanner holds
        // a path. Worst case is about 2 s of sleep before assertSaved fails.
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertSaved(button);
        // The shot must not end the recording: the flag stays set and the recorder keeps its
        // mediaRecorder.
        assertTrue(FloatingButtonControlService.isRecording && recorder.get().mediaRecorder != null);
    }

    /** A capture that finds no frame makes a new display and releases the one it replaces. */
    @Test
    public void captureRetryReleasesReplacedDisplay() {
        ServiceController<RecorderService> recorder = Robolectric.buildService(RecorderService.class, new Intent("action.startrecording")
                .putExtra("recorder_intent_result", Activity.RESULT_OK).putExtra("recorder_intent_data", new Intent()))
                .create().startCommand(0, 1);
        // Asks for a capture and keeps the display it uses for the comparison below.
        recorder.withIntent(new Intent("action.recodingscreenshort")).startCommand(0, 2);
        VirtualDisplay first = recorder.get().virtualDisplay;
        // Acquiring and closing the latest image empties the reader, so the pending capture finds
        // no frame. After idle(110), the recorder must have made a new display and released the
        // first one, which the shadow records in released.
        recorder.get().imageReader.acquireLatestImage().close();
        idle(110);
        assertNotSame(first, recorder.get().virtualDisplay);
        assertTrue(((ProjectionShadows.Display) Shadow.extract(first)).released);
    }
}
