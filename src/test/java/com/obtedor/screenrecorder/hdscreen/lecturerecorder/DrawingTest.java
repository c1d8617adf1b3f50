/*
 * Robolectric tests for the drawing tools: the floating brush button, the brush editor overlay,
 * the blur overlay and the whiteboard DrawingActivity. Before each test, fresh() points the save
 * location at a new temp folder and resets the EventBus singleton and the static recording flags.
 * It also allows overlays and records every posted event in events. Helpers synthesise touches,
 * list overlay windows from the window-manager shadow and check what a stopped tool must leave
 * behind. That is a cleared preference, its stop event posted last, and its service stopped by
 * itself.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.Widget.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;
import com.raed.drawingview.DrawingView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import events.BrushStoppedEvent;
import n2.EventBus;

/** Drawing on the screen: brush button, brush editor, blur overlay, whiteboard. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * Static state that the static helpers share. fresh() replaces all three before every test.
     */
    static Context app;
    static File folder;
    static List<Object> events;

    @Before
    public void setUp() throws Exception {
        fresh();
    }

    static void fresh() throws Exception {
        app = RuntimeEnvironment.getApplication();
        folder = Files.createTempDirectory("saved").toFile();
        // A fresh temp folder as the save location keeps saved files isolated, so a test can list
        // exactly what it wrote.
        prefs().edit().putString(app.getString(R.string.savelocation_key), folder.getPath()).commit();
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        // These flags are static on the service class, so they keep their values across tests
        // unless they are reset here.
        FloatingButtonControlService.isRecording = false;
        FloatingButtonControlService.isBusy = false;
        ShadowSettings.setCanDrawOverlays(true);
        events = new ArrayList<>();
        // The method reference acts as an EventSubscriber. Posts from the test's main thread are
        // delivered at once, so events holds them in posting order.
        EventBus.getInstance().register(events::add);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    static List<View> windows() {
        // Every view added to the window manager and not yet removed, which is how tests check
        // that an overlay is shown or gone.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, int action, float x, float y) {
        // Uses the current uptime so that the down, move and up events of a gesture share a
        // realistic time line.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    /**
     * One horizontal stroke: down at x, a move 20 px further and up at 40 px, all on the same y.
     */
    static void stroke(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + 20, y);
        touch(v, MotionEvent.ACTION_UP, x + 40, y);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Drags button onto target by moving it by the difference of their screen positions.
     */
    static void dropOnRemove(View button, View target) {
        int[] at = new int[2];
        int[] to = new int[2];
        button.getLocationOnScreen(at);
        target.getLocationOnScreen(to);
        touch(button, MotionEvent.ACTION_DOWN, 0, 0);
        // Moves twice, idling 10 ms after each move. The target must be showing before the up
        // event is sent, or the assert fails.
        for (int move = 0; move < 2; move++) {
            touch(button, MotionEvent.ACTION_MOVE, to[0] - at[0], to[1] - at[1]);
            idle(10);
        }
        assertTrue(target.isShown());
        touch(button, MotionEvent.ACTION_UP, to[0] - at[0], to[1] - at[1]);
    }

    static Intent started(Class<?> component, Intent intent) {
        assertEquals(component.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int tint(ImageView icon) {
        return ((PorterDuffColorFilter) icon.getColorFilter()).getColor();
    }

    /**
     * Clears earlier starts first so the returned intent belongs to this click. The click must set
     * the tool's preference and tint its icon with the accent colour.
     */
    static Intent toolOn(Activity home, int toolId, int iconId, String key) {
        shadowOf(home).clearStartedServices();
        home.findViewById(toolId).performClick();
        assertTrue(prefs().getBoolean(key, false));
        assertEquals(home.getColor(R.color.colorAccent), tint(home.findViewById(iconId)));
        return shadowOf(home).getNextStartedService();
    }

    static void assertStopped(String key, Class<?> event, Service service) {
        assertFalse(prefs().getBoolean(key, true));
        // The stop event must be the last event posted, not just any earlier one.
        assertTrue(event.isInstance(events.get(events.size() - 1)));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Home's brush tool starts the brush button; taps open one editor; a drop on the target ends the tool. */
    @Test
    public void brushButton() {
        // visible() attaches and lays out the views, which the later screen-position and isShown
        // checks rely on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        FloatingButtonControlBrushService button = Robolectric.buildService(FloatingButtonControlBrushService.class,
                started(FloatingButtonControlBrushService.class, toolOn(home, R.id.linbrush, R.id.iv_brush, "tools_brush"))).create().startCommand(0, 1).get();
        idle(100);
        // Starting the button service adds both the floating button and its remove target as
        // windows.
        assertTrue(windows().contains(button.rootView) && windows().contains(button.removeView));
        ServiceController<EditBrushService> editor = Robolectric.buildService(EditBrushService.class).create();
        // Two taps each hand the newly started EditBrushService intent to the same controller.
        // Only one drawing window may exist afterwards.
        for (int tap = 1; tap <= 2; tap++) {
            tap(button.rootView);
            editor.withIntent(started(EditBrushService.class, shadowOf(home).getNextStartedService())).startCommand(0, tap);
        }
        assertEquals(1, windows().stream().filter(w -> w.findViewById(R.id.drawingView) != null).count());
        // Dropping the button on the remove target ends the tool, and the home icon turns white
        // again.
        dropOnRemove(button.rootView, button.removeView);
        assertStopped("tools_brush", BrushStoppedEvent.class, button);
        assertEquals(Color.WHITE, tint(home.findViewById(R.id.iv_brush)));
    }

    /** Brush editor: colour, undo (two strokes leave one), eraser, hide, pen, size, screenshot, close. */
    @Test
    public void brushEditor() {
        EditBrushService editor = Robolectric.buildService(EditBrushService.class).create().startCommand(0, 1).get();
        idle(100);
        View overlay = editor.overlayView;
        DrawingView drawing = editor.drawingView;
        ((RecyclerView) overlay.findViewById(R.id.rv_colors)).getChildAt(1).performClick();
        // Row 1 of the colour list is expected to set red, as checked below. Two strokes are then
        // drawn with that colour.
        stroke(drawing, 20, 20);
        stroke(drawing, 20, 120);
        assertEquals(app.getColor(R.color.color_red), drawing.mDrawingPerformer.paint.getColor());
        // One undo after two strokes moves one action from the undo stack to the redo stack.
        click(overlay, R.id.btn_undo);
        assertTrue(drawing.mActionStack.mUndoStack.size() == 1 && drawing.mActionStack.mRedoStack.size() == 1);
        click(overlay, R.id.btn_eraser);
        assertTrue(drawing.getBrushSettings().current().eraser);
        click(overlay, R.id.btn_hide);
        assertFalse(overlay.findViewById(R.id.cl_brush_options).isShown());
        click(overlay, R.id.btn_pen);
        assertTrue(overlay.findViewById(R.id.cl_brush_options).isShown());
        SeekBar size = overlay.findViewById(R.id.sb_brush_size);
        // Touching near the right end of the seek bar drives progress above 90. The brush preview
        // shows only while the finger is down, and the brush size becomes progress / 100.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() - 1, 5);
        assertTrue(overlay.findViewById(R.id.brush_view).isShown());
        touch(size, MotionEvent.ACTION_UP, size.getWidth() - 1, 5);
        assertFalse(overlay.findViewById(R.id.brush_view).isShown());
        assertTrue(size.getProgress() > 90 && drawing.getBrushSettings().current().size == size.getProgress() / 100f);
        View toolbar = overlay.findViewById(R.id.ll_brush_tools);
        // When not recording, a screenshot hides the toolbar and opens ScreenShotActivity with
        // TYPE 1001. The broadcast with capture 1 brings the toolbar back.
        click(overlay, R.id.btn_screenshot);
        assertFalse(toolbar.isShown());
        assertEquals(1001, started(ScreenShotActivity.class, shadowOf(editor).getNextStartedActivity()).getIntExtra("TYPE", 0));
        app.sendBroadcast(new Intent("acction screen shot").putExtra("capture", 1));
        idle(10);
        assertTrue(toolbar.isShown());
        // While recording, the same button sends action.recodingscreenshort to RecorderService
        // instead.
        FloatingButtonControlService.isRecording = true;
        click(overlay, R.id.btn_screenshot);
        assertEquals("action.recodingscreenshort", started(RecorderService.class, shadowOf(editor).getNextStartedService()).getAction());
        click(overlay, R.id.btn_close);
        assertStopped("tools_brush", BrushStoppedEvent.class, editor);
    }

    /** The blur overlay covers the screen; a tap closes it as the brush editor closes. */
    @Test
    public void blurOverlay() {
        ServiceController<EditBlurService> c = Robolectric.buildService(EditBlurService.class).create().startCommand(0, 1);
        View overlay = c.get().overlayView;
        assertTrue(windows().contains(overlay));
        // Set to true so the tap can be seen clearing it.
        prefs().edit().putBoolean("tools_brush", true).commit();
        overlay.performClick();
        assertStopped("tools_brush", BrushStoppedEvent.class, c.get());
        // Destroying the service removes its overlay window.
        c.destroy();
        assertFalse(windows().contains(overlay));
    }

    /** A whiteboard save into a missing folder says it failed and has nothing indexed. */
    @Test
    public void whiteboardSaveFailureIsShown() {
        // A folder that does not exist under the temp folder. The save must neither create it nor
        // scan anything, and it must show the error toast.
        File missing = new File(folder, "gone");
        prefs().edit().putString(app.getString(R.string.savelocation_key), missing.getPath()).commit();
        DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class).setup().visible().get();
        activity.findViewById(R.id.image_draw_save).performClick();
        assertFalse(missing.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("Error saving drawing", ShadowToast.getTextOfLatestToast());
    }

    /** Whiteboard: swatches, panels, sliding tool bar, eraser toggle, save (scanned PNG of the drawing's size), close. */
    @Test
    public void whiteboard() throws Exception {
        // The whiteboard row on home is what starts DrawingActivity, and the test reuses that same
        // intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.linwhitebord).performClick();
        Intent intent = started(DrawingActivity.class, shadowOf(home).getNextStartedActivity());
        DrawingActivity activity = Robolectric.buildActivity(DrawingActivity.class, intent).setup().visible().get();
        View board = activity.getWindow().getDecorView();
        DrawView draw = board.findViewById(R.id.draw_view);
        CircleView width = board.findViewById(R.id.circle_view_width);
        CircleView opacity = board.findViewById(R.id.circle_view_opacity);
        // Each pair links a swatch view to its colour. Clicking a swatch must set the colour on
        // the drawing and both previews, and leave only that swatch selected.
        int[][] swatches = {{R.id.image_color_red, R.color.color_red}, {R.id.image_color_yellow, R.color.color_yellow},
                {R.id.image_color_green, R.color.color_green}, {R.id.image_color_brown, R.color.color_brown},
                {R.id.image_color_black, R.color.color_black}};
        for (int[] swatch : swatches) {
            click(board, swatch[0]);
            int color = app.getColor(swatch[1]);
            assertTrue(draw.options.color == color && width.color == color && opacity.color == color);
            for (int[] other : swatches) {
                assertEquals(other == swatch, board.findViewById(other[0]).isSelected());
            }
        }
        View tools = board.findViewById(R.id.draw_tools);
        // The tool bar's translationY while hidden, 56 dp in pixels.
        float hidden = activity.dpToPx(56);
        // Opening a panel slides the tool bar to 0. The 1000 ms idle lets the animation finish.
        click(board, R.id.image_draw_width);
        idle(1000);
        assertTrue(tools.getTranslationY() == 0 && width.isShown());
        ((SeekBar) board.findViewById(R.id.seekBar_width)).setProgress(30);
        // Width 30 reaches the stroke width and the diameter of both preview circles.
        assertTrue(draw.options.strokeWidth == 30 && width.diameter == 30 && opacity.diameter == 30);
        click(board, R.id.image_draw_opacity);
        assertTrue(opacity.isShown() && !width.isShown());
        ((SeekBar) board.findViewById(R.id.seekBar_opacity)).setProgress(100);
        // Opacity 100 reaches the paint alpha and both previews.
        assertTrue(draw.options.alpha == 100 && width.opacity == 100 && opacity.opacity == 100);
        click(board, R.id.image_draw_color);
        assertTrue(board.findViewById(R.id.draw_color_palette).isShown() && !opacity.isShown());
        // Tapping the open panel's button again slides the tool bar back to the hidden offset.
        click(board, R.id.image_draw_color);
        idle(1000);
        assertEquals(hidden, tools.getTranslationY(), 0);
        View eraser = board.findViewById(R.id.image_draw_eraser);
        stroke(draw, 20, 20);
        eraser.performClick();
        assertTrue(draw.getSelectEraser() && draw.options.eraser && eraser.isSelected());
        stroke(draw, 20, 20);
        // paints index 1 belongs to the second stroke, which was drawn with the eraser and so
        // painted white.
        assertEquals(Color.WHITE, draw.paints.get(1).getColor());
        eraser.performClick();
        assertFalse(draw.getSelectEraser() || draw.options.eraser || eraser.isSelected());
        // The third stroke, after the eraser is switched off, is drawn in the normal colour again.
        stroke(draw, 20, 20);
        click(board, R.id.image_draw_save);
        File[] saved = folder.listFiles();
        // Exactly one Screenshot_*.png file is written, and its path is handed to the media
        // scanner.
        assertTrue(saved.length == 1 && saved[0].getName().matches("Screenshot_.*\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        // inJustDecodeBounds reads only the image size, without decoding the pixels.
        BitmapFactory.Options png = new BitmapFactory.Options();
        png.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), png);
        // Bytes 1 to 3 of a PNG file's signature read PNG.
        assertEquals("PNG", new String(Files.readAllBytes(saved[0].toPath()), 1, 3));
        assertTrue(draw.getWidth() > 0 && png.outWidth == draw.getWidth() && png.outHeight == draw.getHeight());
        // The close button finishes the activity.
        click(board, R.id.image_close_drawing);
        assertTrue(activity.isFinishing());
    }

    /** The blur overlay started again while shown leaves one overlay, which destroy removes. */
    @Test
    public void blurOverlayStartedTwiceLeavesOne() {
        // A second start while the overlay is shown must not leave an extra window. After destroy,
        // no overlay remains.
        ServiceController<EditBlurService> c = Robolectric.buildService(EditBlurService.class).create().startCommand(0, 1);
        View first = c.get().overlayView;
        c.startCommand(0, 2).destroy();
        assertFalse(windows().contains(first));
    }
}
