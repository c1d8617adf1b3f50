/*
 * Exercises the home screen under Robolectric: settings dialogs that store to the default
 * SharedPreferences, tool toggles that start and stop the floating capture and brush services, the
 * camera tool relayed through PermissionActivity, the floating record control, the ToolsService
 * overlay panel and the storage readout. setUp clears the EventBus singleton and the floating
 * control's static instance and busy flag and allows overlays, since these statics outlive each
 * test. Tests that check the floating control build that service before opening HomeActivity; each
 * test then clicks views by id, idles the main looper, and reads prefs, started or stopped
 * services and activities, toasts and icon tints.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import com.orbitalsonic.waterwave.WaterWaveView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import app.clicks.HomeFragment;
import app.dialogs.VideoSettingsDialog;
import events.RecordingStartedEvent;
import n2.EventBus;

/** The home screen's settings, tool toggles, tools dialog and panel, storage. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Class names compared against the component of started and stopped service intents.
     */
    private static final String CAPTURE = FloatingButtonControlCaptureService.class.getName();
    private static final String BRUSH = FloatingButtonControlBrushService.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private HomeActivity home;

    @Before
    public void setUp() {
        // Clears the bus's private static instance by reflection, so each test gets a new bus
        // without subscribers from earlier activities.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        FloatingButtonControlService.instance = null;
        FloatingButtonControlService.isBusy = false;
        // Overlays are allowed by default; the overlay test turns this off first.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops services started while the activity set up, so started() sees only what the test's
        // clicks start.
        shadowOf(app).clearStartedServices();
    }

    private Dialog click(int id) {
        click(home.findViewById(id));
        // If the click opened no dialog this returns an older one, or null.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        // Idles so work the click posted runs before the asserts.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String entry(int array, int index) {
        return app.getResources().getStringArray(array)[index];
    }

    private String pref(int key) {
        return prefs.getString(app.getString(key), null);
    }

    private static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String started() {
        // Takes the next started service in start order; null when none is left.
        return name(shadowOf(app).getNextStartedService());
    }

    private boolean tinted(boolean on, int... ids) {
        boolean all = true;
        for (int id : ids) {
            int color = app.getColor(on ? R.color.colorAccent : R.color.white);
            // On means colorAccent and off means white, both with SRC_ATOP; &= keeps checking so
            // every id must match.
            all &= new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP).equals(((ImageView) home.findViewById(id)).getColorFilter());
        }
        return all;
    }

    private boolean floating() {
        // Unset counts as on.
        return prefs.getBoolean(app.getString(R.string.preference_floating_control_key), true);
    }

    /** The floating record button and its notification show as the setting says; the service stays. */
    private void assertControl(FloatingButtonControlService control, boolean on) {
        // All three must agree with on: the stored setting, the floating view being shown, and the
        // service not having stopped itself.
        assertTrue(on == floating() && on == control.floatingView.isShown() && !shadowOf(control).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification under NOTIFICATION_ID is present exactly when on.
        assertEquals(on, shadowOf(manager).getNotification(FloatingButtonControlService.NOTIFICATION_ID) != null);
    }

    private void assertRelay(boolean on) {
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), name(relay));
        // Each default is the opposite of on, so a missing extra or preference fails the check.
        assertEquals(on, relay.getBooleanExtra("boolean", !on));
        assertEquals(on, prefs.getBoolean("tools_camera", !on));
    }

    /** Video settings are stored when the resolution fits the screen; labels follow. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void videoSettingsStoreChoicesWithinScreenWidth() {
        open();
        VideoSettingsDialog d = (VideoSettingsDialog) click(R.id.rv_videotool);
        d.resolutionList.getChildAt(1).performClick();
        click(d.findViewById(R.id.confirm_iv));
        assertEquals(app.getString(R.string.notsupport), ShadowToast.getTextOfLatestToast());
        assertNull(pref(R.string.res_key));
        d.resolutionList.getChildAt(2).performClick();
        d.bitrateList.getChildAt(0).performClick();
        d.fpsList.getChildAt(0).performClick();
        click(d.findViewById(R.id.confirm_iv));
        assertEquals(Arrays.asList("480", "12582912", "60"), Arrays.asList(pref(R.string.res_key), pref(R.string.bitrate_key), pref(R.string.fps_key)));
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(entry(R.array.resolutionsArray, 2), entry(R.array.bitrateArray, 0), "60"),
                Arrays.asList(text(R.id.value_resolution), text(R.id.value_bit_rate), text(R.id.value_frams)));
    }

    /** Orientation: the choice is stored and the home icon follows. */
    @Test
    public void orientationStoredAndIconFollows() {
        open();
        Dialog d = click(R.id.rlorientation);
        click(d.findViewById(R.id.lanscape));
        click(d.findViewById(R.id.confirm_iv));
        assertEquals("landscape", pref(R.string.orientation_key));
        assertFalse(d.isShowing());
        assertEquals(R.drawable.horizontal_mobile, shadowOf(((ImageView) home.findViewById(R.id.iv_orientation)).getDrawable()).getCreatedFromResId());
    }

    /** Audio switch: stores its value, asks for RECORD_AUDIO (1111); the label follows. */
    @Test
    public void audioSwitchStoresValueAndAsksForMicrophone() {
        open();
        // The first click stores "0"; the second stores "1" and asks for the microphone.
        click(R.id.swcarecord);
        assertEquals("0", pref(R.string.audiorec_key));
        assertEquals(entry(R.array.audioSettingsEntries, 0), text(R.id.value_audio));
        click(R.id.swcarecord);
        assertEquals("1", pref(R.string.audiorec_key));
        assertEquals(entry(R.array.audioSettingsEntries, 1), text(R.id.value_audio));
        assertEquals(1111, shadowOf(home).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, and the denial sets the stored value back to "0".
        home.onRequestPermissionsResult(1111, new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertEquals("0", pref(R.string.audiorec_key));
    }

    /** Home tool toggles turn their tools on and off; icons follow; whiteboard opens. */
    @Test
    public void toolTogglesTurnToolsOnAndOff() {
        // Built before home opens so the toggles act on a live control with a floating view to
        // show and hide.
        FloatingButtonControlService control = Robolectric.buildService(FloatingButtonControlService.class).create().get();
        open();
        // Each row holds the view that turns the tool on, the view that turns it off, and its two
        // icons.
        int[][] tools = {{R.id.linscreenshort, R.id.screenshort, R.id.iv_screenshort, R.id.ivscreenshort}, {R.id.linbrush, R.id.brush, R.id.iv_brush, R.id.ivbrush}};
        String[] keys = {"tools_capture", "tools_brush"}, services = {CAPTURE, BRUSH};
        for (int i = 0; i < 2; i++) {
            click(tools[i][0]);
            assertTrue(prefs.getBoolean(keys[i], false));
            assertEquals(services[i], started());
            assertTrue(tinted(true, tools[i][2], tools[i][3]));
            click(tools[i][1]);
            assertFalse(prefs.getBoolean(keys[i], true));
            // Turning a tool off stops the same service the on click started.
            assertEquals(services[i], name(shadowOf(app).getNextStoppedService()));
            assertTrue(tinted(false, tools[i][2], tools[i][3]));
        }
        click(R.id.lincamera);
        assertRelay(true);
        assertTrue(tinted(true, R.id.iv_camera, R.id.ivcamera));
        click(R.id.cameraView);
        assertRelay(false);
        assertTrue(tinted(false, R.id.iv_camera, R.id.ivcamera));

        assertControl(control, true);
        // Turns the control off; linrecord then toggles it on, off and on again.
        click(R.id.floatingcontrol);
        assertControl(control, false);
        assertTrue(tinted(false, R.id.iv_controll, R.id.ivrecoder));
        click(R.id.linrecord);
        assertControl(control, true);
        assertTrue(tinted(true, R.id.iv_controll, R.id.ivrecoder));
        click(R.id.linrecord);
        assertControl(control, false);
        click(R.id.linrecord);
        assertControl(control, true);
        click(R.id.linwhitebord);
        assertEquals(DrawingActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
    }

    /** Tools dialog rows toggle the tools; home icons follow on dismiss. */
    @Test
    public void toolsDialogTogglesToolsAndHomeFollowsOnDismiss() {
        FloatingButtonControlService control = Robolectric.buildService(FloatingButtonControlService.class).create().get();
        open();
        Dialog d = click(R.id.rltool);
        click(d.findViewById(R.id.rlscreenshort));
        assertEquals(CAPTURE, started());
        click(d.findViewById(R.id.view_brush));
        assertEquals(BRUSH, started());
        click(d.findViewById(R.id.rlwebcamp));
        assertRelay(true);
        click(d.findViewById(R.id.rlfloting));
        assertControl(control, false);
        click(d.findViewById(R.id.rlfloting));
        assertControl(control, true);
        click(d.findViewById(R.id.confirm_iv));
        assertTrue(tinted(true, R.id.iv_screenshort, R.id.ivscreenshort, R.id.iv_brush, R.id.ivbrush, R.id.iv_camera, R.id.ivcamera));
        d = click(R.id.rltool);
        click(d.findViewById(R.id.whitebord));
        assertEquals(DrawingActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
        assertFalse(d.isShowing());
    }

    /** Tools panel switches toggle the capture, brush and camera tools; close ends it. */
    @Test
    public void toolsPanelSwitchesToggleToolsAndCloseEndsIt() {
        // Brush starts on, so the brush switch below turns it off.
        prefs.edit().putBoolean("tools_brush", true).commit();
        ToolsService panel = Robolectric.buildService(ToolsService.class).create().startCommand(0, 0).get();
        View overlay = panel.overlayView;
        assertNotNull(overlay.getParent());
        overlay.findViewById(R.id.sw_capture).performClick();
        assertTrue(prefs.getBoolean("tools_capture", false));
        assertEquals(CAPTURE, started());
        overlay.findViewById(R.id.sw_brush).performClick();
        assertFalse(prefs.getBoolean("tools_brush", true));
        assertEquals(BRUSH, name(shadowOf(app).getNextStoppedService()));
        overlay.findViewById(R.id.imv_close).performClick();
        assertTrue(shadowOf(panel).isStoppedBySelf());
        // stopSelf only records the stop here, so onDestroy is called directly to check the
        // overlay is removed.
        panel.onDestroy();
        assertNull(overlay.getParent());
        panel = Robolectric.buildService(ToolsService.class).create().startCommand(0, 0).get();
        panel.overlayView.findViewById(R.id.sw_camera).performClick();
        // The camera switch relays through PermissionActivity and also closes the panel.
        assertRelay(true);
        assertTrue(shadowOf(panel).isStoppedBySelf());
    }

    /** Allowing overlays (result 1112) starts the floating control. */
    @Test
    public void allowingOverlaysStartsFloatingControl() {
        ShadowSettings.setCanDrawOverlays(false);
        open();
        for (boolean allowed : new boolean[]{false, true}) {
            // Reset to off each pass, so the click tries to turn the control on and asks for
            // overlays with 1112.
            prefs.edit().putBoolean(app.getString(R.string.preference_floating_control_key), false).commit();
            click(R.id.floatingcontrol);
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(1112, request.requestCode);
            shadowOf(app).clearStartedServices();
            ShadowSettings.setCanDrawOverlays(allowed);
            // The result is always cancelled; only whether overlays are now allowed decides
            // whether the control starts.
            shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            assertEquals(allowed ? FloatingButtonControlService.class.getName() : null, started());
            assertEquals(allowed, floating());
        }
    }

    /** After a rotation the bus reaches the new home view alone, not the one that went. */
    @Test
    public void rotationLeavesOnlyNewHomeOnBus() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeFragment old = (HomeFragment) controller.get().contentFragment;
        home = controller.recreate().get();
        // Posted after the recreate: the new home shows the time, and the old fragment's timer
        // must not.
        EventBus.getInstance().post(new RecordingStartedEvent("00:42"));
        assertEquals("00:42", text(R.id.tv_time_record));
        assertNotEquals("00:42", old.timerText.getText().toString());
    }

    /** Storage shown from the data partition; formatSize in whole GiB in any locale. */
    @Test
    public void storageShownFromDataPartition() {
        // Blocks per GiB at the shadow's block size, so stats below are given in whole GiB.
        int gib = (1 << 30) / ShadowStatFs.BLOCK_SIZE;
        // Total 64, free 41, available 40 GiB: progress 24 is 64 minus the 40 available, shown as
        // used, and empty shows the available 40.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * gib, 41 * gib, 40 * gib);
        open();
        WaterWaveView wave = home.findViewById(R.id.waterWaveView);
        assertEquals(64, wave.max);
        assertEquals(24, wave.progress);
        assertEquals("40.0 G", text(R.id.emptystorage));
        assertEquals("24.0 G", text(R.id.bharelustorage));

        Locale saved = Locale.getDefault();
        // German formatting would use a comma, so expecting "." shows formatSize ignores the
        // locale.
        Locale.setDefault(Locale.GERMANY);
        long[] sizes = {1023, 1024, 1L << 20, 5L << 30, 3L << 40};
        // Truncated to whole GiB: 1023 bytes, 1 KiB and 1 MiB all give 0.0, 5 GiB gives 5.0 and 3
        // TiB gives 3072.0.
        String[] shown = {"0.0", "0.0", "0.0", "5.0", "3072.0"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(shown[i], HomeFragment.formatSize(sizes[i]));
        }
        // Restored so later tests format with the original locale.
        Locale.setDefault(saved);
    }

    /** The tools panel started again while shown leaves one panel, which destroy removes. */
    @Test
    public void toolsPanelStartedTwiceLeavesOne() {
        ServiceController<ToolsService> c = Robolectric.buildService(ToolsService.class).create().startCommand(0, 0);
        View first = c.get().overlayView;
        // A second start while the first panel shows, then destroy, must leave the first overlay
        // detached.
        c.startCommand(0, 1).destroy();
        assertNull(first.getParent());
    }
}
