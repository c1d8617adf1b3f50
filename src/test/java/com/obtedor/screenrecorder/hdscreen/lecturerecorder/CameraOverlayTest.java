/*
 * Robolectric tests for the camera overlay. PermissionActivity, started with a boolean extra,
 * relays on and off requests. FloatingButtonControlCameraService starts and binds
 * FloatingButtonCameraViewService. That view service places a camera preview window at a stored
 * position, lets it be dragged and resized, and hides its controls after a delay. Each test clears
 * the EventBus singleton and allows overlays, so services can add windows.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static android.Manifest.permission.CAMERA;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.*;
import android.widget.ImageView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import n2.EventBus;

/** The camera overlay: permission relay, control service, camera window. */
@RunWith(RobolectricTestRunner.class)
public class CameraOverlayTest {
    /**
     * The class name that started and stopped service intents are compared against.
     */
    private static final String CONTROL = FloatingButtonControlCameraService.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Reflection clears the private singleton, so subscribers that an earlier test's services
        // registered get none of this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private PermissionActivity relay(boolean on) {
        // The boolean extra chooses on (true) or off (false).
        return Robolectric.buildActivity(PermissionActivity.class, new Intent(app, PermissionActivity.class).putExtra("boolean", on)).setup().get();
    }

    private static String name(Intent intent) {
        // Returns null for a missing intent, so assertEquals against CONTROL fails with a readable
        // message instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static ServiceController<FloatingButtonCameraViewService> window() {
        return Robolectric.buildService(FloatingButtonCameraViewService.class).create();
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds the event with zero times and no meta state. dispatchTouchEvent hands it to the
        // view's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static WindowManager.LayoutParams placed(View view) {
        // Reads the params the window actually uses, held in the view's ViewRootImpl, rather than
        // the view's own layout params.
        return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(view, "getViewRootImpl"), "mWindowAttributes");
    }

    /** Turning on starts the control service, after asking CAMERA (1116) and overlays (1117). */
    @Test
    public void turningOnStartsControlServiceAfterPermissions() {
        // With the camera granted and overlays allowed, turning on starts the control service at
        // once.
        shadowOf(app).grantPermissions(CAMERA);
        relay(true);
        assertEquals(CONTROL, name(shadowOf(app).getNextStartedService()));

        // With both permissions missing, nothing starts. The relay requests CAMERA with code 1116
        // and opens the overlay settings for a result with code 1117.
        shadowOf(app).denyPermissions(CAMERA);
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity asking = relay(true);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1116, shadowOf(asking).getLastRequestedPermission().requestCode);
        ShadowActivity.IntentForResult overlay = shadowOf(asking).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1117, overlay.requestCode);
        // Once the camera grant arrives through the result callback, the control service starts.
        asking.onRequestPermissionsResult(1116, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CONTROL, name(shadowOf(app).getNextStartedService()));
    }

    /** A refused CAMERA permission starts no service. */
    @Test
    public void refusedCameraStartsNothing() {
        PermissionActivity asking = relay(true);
        // A denied result finishes the relay without starting anything.
        asking.onRequestPermissionsResult(1116, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The bound camera window: preview at the stored place, drag, resize, controls for 3 s. */
    @Test
    public void cameraWindowShowsPreviewMovesResizesAndShowsControls() {
        // The stored position is written as xXy, so 40X120 places the window at x 40 and y 120.
        prefs.edit().putString("camera_overlay_pos", "40X120").commit();
        ComponentName viewName = new ComponentName(app, FloatingButtonCameraViewService.class);
        FloatingButtonCameraViewService window = window().get();
        View v = window.overlayView;
        // Makes the shadow return the window service's binder to any bindService call for its
        // component, so the control service's connection receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(viewName, window.onBind(new Intent()));
        // Starting the control service must in turn start the view service and bind it through
        // connection.
        ServiceController<?> control = Robolectric.buildService(FloatingButtonControlCameraService.class).create().startCommand(0, 0);
        assertEquals(viewName, shadowOf(app).getNextStartedService().getComponent());
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(((FloatingButtonControlCameraService) control.get()).connection));

        assertNotNull(v.getParent());
        assertEquals(40, placed(v).x);
        assertEquals(120, placed(v).y);
        SurfaceView preview = v.findViewById(R.id.camera_preview);
        // Robolectric creates no real surface, so the test calls surfaceCreated on every
        // registered callback itself. That call starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(window.surfaceHolder);
        }
        assertTrue(shadowOf(window.camera).isPreviewing());

        // A drag moves the window by the finger's offset: from 100,100 to 130,160 is +30,+60,
        // taking 40,120 to 70,180. The new place is then stored as 70X180.
        touch(v, ACTION_DOWN, 100, 100);
        touch(v, ACTION_MOVE, 130, 160);
        touch(v, ACTION_UP, 130, 160);
        assertEquals(70, placed(v).x);
        assertEquals(180, placed(v).y);
        assertEquals("70X180", prefs.getString("camera_overlay_pos", null));

        // Dragging thirdControl by +50 and +20 grows the window by exactly those amounts.
        int width = window.layoutParams.width;
        int height = window.layoutParams.height;
        touch(window.thirdControl, ACTION_DOWN, 10, 10);
        touch(window.thirdControl, ACTION_MOVE, 60, 30);
        touch(window.thirdControl, ACTION_UP, 60, 30);
        assertEquals(width + 50, placed(v).width);
        assertEquals(height + 20, placed(v).height);

        // The controls hide 3000 ms after showing: at 2900 ms they are still visible, and 100 ms
        // later all three are gone.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, window.secondControl.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, window.firstControl.getVisibility());
        assertEquals(View.GONE, window.secondControl.getVisibility());
        assertEquals(View.GONE, window.thirdControl.getVisibility());
    }

    /** The window opens where the last drag left it. */
    @Test
    public void storedPositionIsWhereWindowOpensNextTime() {
        FloatingButtonCameraViewService first = window().get();
        // The drag ends without ACTION_UP, yet the next window opens at 25,300. The place must
        // therefore be stored by the move itself or by onDestroy.
        touch(first.overlayView, ACTION_DOWN, 0, 0);
        touch(first.overlayView, ACTION_MOVE, 25, 300);
        first.onDestroy();
        FloatingButtonCameraViewService next = window().get();
        assertEquals(25, placed(next.overlayView).x);
        assertEquals(300, placed(next.overlayView).y);
    }

    /** Turning off ends the service and window, clears tools_camera, restyles the home icon. */
    @Test
    public void turningOffEndsServiceWindowAndRestylesHome() {
        shadowOf(app).grantPermissions(CAMERA);
        // Set to true beforehand so the test can see the control service clear it on destroy.
        prefs.edit().putBoolean("tools_camera", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServiceController<?> control = Robolectric.buildService(FloatingButtonControlCameraService.class).create().startCommand(0, 0);
        FloatingButtonCameraViewService view = window().get();

        // The window's first control stops the control service.
        view.firstControl.performClick();
        assertEquals(CONTROL, name(shadowOf(app).getNextStoppedService()));
        // Turning off through the relay also stops the control service and finishes the relay at
        // once.
        assertTrue(relay(false).isFinishing());
        assertEquals(CONTROL, name(shadowOf(app).getNextStoppedService()));

        // Destroying the control service clears tools_camera and makes the view service stop
        // itself.
        control.destroy();
        assertFalse(prefs.getBoolean("tools_camera", true));
        assertTrue(shadowOf(view).isStoppedBySelf());
        view.onDestroy();
        assertNull(view.overlayView.getParent());
        // The home camera icon goes back to a white SRC_ATOP tint once the tool is off.
        assertEquals(new PorterDuffColorFilter(home.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP), ((ImageView) home.findViewById(R.id.iv_camera)).getColorFilter());
    }

    /** A control service that was only bound ends cleanly: tools_camera cleared, nothing unbound. */
    @Test
    public void boundOnlyControlServiceEndsCleanly() {
        prefs.edit().putBoolean("tools_camera", true).commit();
        // The service is created, bound and destroyed without ever being started. No recorded
        // unbind means it never bound the view service on this path.
        Robolectric.buildService(FloatingButtonControlCameraService.class).create().bind().destroy();
        assertFalse(prefs.getBoolean("tools_camera", true));
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }
}
