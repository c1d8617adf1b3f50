/*
 * Drives HomeActivity under Robolectric through its side drawer, settings rows, choice dialogs,
 * permission results, save-folder chooser and target-app chooser. The assertions check the default
 * SharedPreferences, views, started intents and bus events. Each test starts in reset, which
 * clears static state an earlier test may have left: the floating service instance, the chooser's
 * settings fragment, FileProvider roots and the bus singleton. Reset then registers a listener
 * that collects every posted event. Helpers find views by a depth-first walk and idle the main
 * looper after each click, so posted work has run before the next assertion. Most tests go through
 * settings(), which builds HomeActivity and taps the settings item in the drawer.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import androidx.core.content.FileProvider;

import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.*;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Appdraw.activity.DrawingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.chooser.DirectoryChooserDialog;
import app.clicks.*;
import app.gallery.*;
import events.*;
import n2.EventBus;
import targetapp.AppChooserDialog;

/** Navigation drawer of HomeActivity, the settings screen, the save-folder chooser and the target-app chooser. */
@RunWith(RobolectricTestRunner.class)
public class NavigationSettingsTest {
    Application app;
    SharedPreferences prefs;
    HomeActivity home;
    /**
     * Every event posted on the bus since reset, in posting order. Tests read the last element to
     * see the newest one.
     */
    List<Object> events = new ArrayList<>();

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Reports overlay permission as granted in every test, so no test ends up on the system
        // permission screen for it.
        ShadowSettings.setCanDrawOverlays(true);
        // Static fields outlive a test instance, so a service or fragment left by an earlier test
        // would otherwise still be visible here.
        FloatingButtonControlService.instance = null;
        DirectoryChooserDialog.settingsFragment = null;
        FileProvider.ROOTS.clear();
        // Sets the bus's private static instance to null through reflection before the listener
        // below is registered. This drops the bus an earlier test used, together with what was
        // registered on it.
        Field bus = EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getInstance().register(events::add);
    }

    /**
     * Runs every task already queued on the main looper. Clicks and fragment changes post work
     * there, which would otherwise not have run when the next assertion reads the views.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Pre-order walk: a view is added before its children, and a non-group stops the loop at once.
     * A layout holding two labels yields [layout, label1, label2]. The same list is filled and
     * returned, so callers can pass a fresh list and use the result directly.
     */
    static List<View> views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Matches the exact text of any TextView, which includes buttons and check boxes, and returns
     * the first match in walk order. A missing label fails the test with that label in the
     * message, rather than with a null pointer later.
     */
    static View withText(View root, String text) {
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no view with text " + text);
    }

    /**
     * Returns the first view of the type in walk order. The get() throws NoSuchElementException
     * when the tree has none.
     */
    static <T> T first(View root, Class<T> type) {
        return type.cast(views(root, new ArrayList<>()).stream().filter(type::isInstance).findFirst().get());
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Finds the drawer item by its localized title inside nav_lay, so the test follows whatever
     * string the current locale gives.
     */
    void nav(int title) { tap(withText(home.findViewById(R.id.nav_lay), home.getString(title))); }

    void home() {
        // setup() carries the activity through create, start and resume before the idle runs its
        // posted work.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    void settings() {
        home();
        // Opening the settings screen goes through the drawer just as a user would, so the
        // fragment is built by the real navigation code.
        nav(R.string.nav_settings);
    }

    void click(int id) { tap(home.findViewById(id)); }

    /**
     * Preference keys are string resources, so the stored entries are read under the same text the
     * app writes.
     */
    String key(int res) { return app.getString(res); }

    /**
     * Gives null when nothing is stored under the key, which keeps an unset value apart from an
     * empty one.
     */
    String stored(int res) { return prefs.getString(key(res), null); }

    /**
     * Gives false when the flag is unset.
     */
    boolean flag(int res) { return prefs.getBoolean(key(res), false); }

    String text(int id) { return ((TextView) home.findViewById(id)).getText().toString(); }

    boolean checked(int id) { return ((CompoundButton) home.findViewById(id)).isChecked(); }

    /**
     * Clicks a list item of the most recent AlertDialog by zero-based index, then lets the
     * resulting callbacks run.
     */
    static void choose(int which) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        idle();
    }

    /**
     * Drains the queue of started-service intents and returns the class of the last one, or null
     * when none was started. Because the queue is emptied, a later call sees only services started
     * after this one.
     */
    String service() {
        String last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) last = name(i);
        return last;
    }

    static String name(Intent i) { return i.getComponent().getClassName(); }

    /**
     * Pops the next activity the home screen started, or null when there is none, so two calls in
     * a row return two different intents.
     */
    Intent started() { return shadowOf(home).getNextStartedActivity(); }

    /**
     * Feeds a permission result for RECORD_AUDIO. A grant of 0 is
     * PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
     */
    void result(int code, int grant) { home.onRequestPermissionsResult(code, new String[]{"android.permission.RECORD_AUDIO"}, new int[]{grant}); }

    /** The toggle opens the drawer, the content steps aside scaled and rounded, each item shows its screen. */
    @Test
    public void drawerOpensAndSwitchesScreens() {
        home();
        // The content view is kept so its scale can be read both while the drawer is open and
        // after it has closed.
        View content = home.drawerLayout.getContentView();
        // The drawer toggle is the first ImageButton found in the top bar.
        View toggle = first(home.findViewById(R.id.topbar), ImageButton.class);
        tap(toggle);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));
        // With the drawer open, the content is drawn at 0.9 of its width with 20-pixel rounded
        // corners clipped to its outline. Its foreground colour is 0, which is fully transparent.
        assertEquals(0.9f, content.getScaleX(), 1e-4);
        assertEquals(20f, home.drawerLayout.contentRadius, 1e-4);
        assertTrue(content.getClipToOutline());
        assertEquals(0, ((ColorDrawable) content.getForeground()).getColor());
        tap(toggle);
        assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));
        // The two arrays are paired by index: each title opens the fragment class at the same
        // position. Home comes last, so the loop ends on the start screen.
        int[] titles = {R.string.nav_videos, R.string.nav_photos, R.string.tools, R.string.nav_settings, R.string.nav_home};
        Class<?>[] screens = {VideosFragment.class, PhotosFragment.class, ToolsFragment.class, SettingsFragment.class, HomeFragment.class};
        ViewGroup frame = home.findViewById(R.id.frame_content);
        for (int i = 0; i < titles.length; i++) {
            // The drawer is opened directly rather than through the toggle, so each pass tests
            // only the item click.
            home.drawerLayout.openDrawer(Gravity.START);
            nav(titles[i]);
            assertEquals(screens[i], home.contentFragment.getClass());
            // Exactly one child means the new fragment's view replaced the old one instead of
            // being stacked on top of it.
            assertEquals(1, frame.getChildCount());
            assertEquals(home.contentFragment.getView(), frame.getChildAt(0));
            assertEquals(home.getString(titles[i]), text(R.id.tv_title));
            assertFalse(home.drawerLayout.isDrawerOpen(Gravity.START));
            // A scale of 1 shows the content returned to full size once the item click closed the
            // drawer.
            assertEquals(1f, content.getScaleX(), 1e-4);
        }
    }

    /** Each settings row shows the value stored under its key. */
    @Test
    public void rowsShowStoredValues() {
        // Keys and raw values are paired by index. They are written before settings() so that the
        // fragment reads them when it is created.
        int[] keys = {R.string.res_key, R.string.orientation_key, R.string.audiorec_key, R.string.timer_key, R.string.savelocation_key,
                R.string.Storage_type_key, R.string.filename_key, R.string.fileprefix_key, R.string.project_Saving_alert_key, R.string.language_key};
        String[] values = {"480", "portrait", "0", "10", "/x/y", "SD", "HHmmss_ddMMyyyy", "talk", "show", "fr"};
        for (int i = 0; i < keys.length; i++) prefs.edit().putString(key(keys[i]), values[i]).commit();
        prefs.edit().putBoolean(key(R.string.preference_vibrate_key), false).putBoolean(key(R.string.preference_enable_target_app_key), true)
                .putBoolean("tools_brush", true).commit();
        settings();
        int[] rows = {R.id.value_resolution, R.id.value_orientation, R.id.value_audio, R.id.value_timer, R.id.value_location,
                R.id.txtstoragetype, R.id.value_name_format, R.id.value_name_prefix, R.id.value_alert, R.id.value_language};
        // Row text is derived from the stored value. For example, "480" shows as "480P", audio "0"
        // shows as "No audio", "10" shows as "10 seconds" and "fr" shows as "Français". The
        // file-name row joins the prefix and the pattern with an underscore: "talk" and
        // "HHmmss_ddMMyyyy" give "talk_HHmmss_ddMMyyyy".
        String[] shown = {"480P", "Portrait", "No audio", "10 seconds", "/x/y", "SD", "talk_HHmmss_ddMMyyyy", "talk", "Show the result", "Français"};
        for (int i = 0; i < rows.length; i++) assertEquals(shown[i], text(rows[i]));
        assertFalse(checked(R.id.cb_vibrate));
        assertTrue(checked(R.id.cb_enable_target_app));
        // The choose-app row is enabled only because the target-app flag was stored as true above.
        assertTrue(home.findViewById(R.id.layout_choose_app).isEnabled());
        assertTrue(checked(R.id.sw_brush));
    }

    /** The choice dialogs store the picked value and their row follows on dismiss. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void choiceDialogsStoreAndRefreshRows() {
        settings();
        click(R.id.layout_audio);
        // Index 3, the fourth item of the audio list, is shown as "Mic and internal audio".
        choose(3);
        assertEquals("Mic and internal audio", text(R.id.value_audio));
        click(R.id.layout_name_format);
        choose(1);
        assertEquals("lecture_recording_yyyy-MM-dd_HH-mm-ss", text(R.id.value_name_format));
        click(R.id.layout_name_prefix);
        // The prefix dialog is read as the latest dialog because it holds an EditText rather than
        // a list. With nothing stored, it starts with "lecture_recording".
        AlertDialog prefix = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = first(prefix.getWindow().getDecorView(), EditText.class);
        assertEquals("lecture_recording", input.getText().toString());
        input.setText("talk");
        // Only the positive button stores the edited prefix, and the row then shows the new value.
        tap(prefix.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("talk", text(R.id.value_name_prefix));
        click(R.id.layout_timer);
        choose(0);
        assertEquals("No countdown", text(R.id.value_timer));
        click(R.id.layout_projectSaving);
        choose(1);
        assertEquals("Show the result", text(R.id.value_alert));
        click(R.id.layout_orientation);
        Dialog orientation = ShadowDialog.getLatestDialog();
        // The landscape choice is clicked without idling. The confirm tap that follows idles once
        // for both clicks.
        orientation.findViewById(R.id.lanscape).performClick();
        tap(orientation.findViewById(R.id.confirm_iv));
        assertEquals("Landscape", text(R.id.value_orientation));
        click(R.id.layout_resolution);
        // In the resolution list the click goes to the row that contains the "480P" label, the
        // label's parent, and not to the label itself.
        Dialog video = ShadowDialog.getLatestDialog();
        ((View) withText(video.findViewById(R.id.rvresolution), "480P").getParent()).performClick();
        tap(video.findViewById(R.id.confirm_iv));
        assertEquals("480P", text(R.id.value_resolution));
    }

    /** Mic asks for RECORD_AUDIO with 1111; the results of 1111, 1118 and 1119 store their source, a denial no audio. */
    @Test
    public void audioPermissionResults() {
        settings();
        // Opening settings alone has already requested RECORD_AUDIO under request code 1111.
        assertEquals(1111, shadowOf(home).getLastRequestedPermission().requestCode);
        // A denial for 1111 stores "0" and the row falls back to "No audio".
        result(1111, -1);
        assertEquals("0", stored(R.string.audiorec_key));
        assertEquals("No audio", text(R.id.value_audio));
        // A grant is mapped by request code: 1111 shows "Mic" and 1118 shows "Internal audio".
        result(1111, 0);
        assertEquals("Mic", text(R.id.value_audio));
        result(1118, 0);
        assertEquals("Internal audio", text(R.id.value_audio));
        // A grant for 1119 stores "3", the same index the dialog test picks for "Mic and internal
        // audio".
        result(1119, 0);
        assertEquals("3", stored(R.string.audiorec_key));
    }

    /** Switch rows store their flag and start or stop their tool; link rows open their screens; a picked popup image is stored. */
    @Test
    public void switchesAndLinks() {
        settings();
        // Floating controls start out on, so the first click turns the flag off and posts
        // FloatingControlStoppedEvent. The second click turns it back on and starts the service.
        click(R.id.layout_use_float_controls);
        assertFalse(flag(R.string.preference_floating_control_key));
        assertTrue(events.get(events.size() - 1) instanceof FloatingControlStoppedEvent);
        click(R.id.layout_use_float_controls);
        assertTrue(flag(R.string.preference_floating_control_key));
        assertTrue(events.get(events.size() - 1) instanceof FloatingControlStartedEvent);
        assertEquals(FloatingButtonControlService.class.getName(), service());
        click(R.id.layout_camera_overlay);
        assertTrue(flag(R.string.preference_camera_overlay_key));
        // Enabling the camera overlay stores the flag and asks for a permission under request code
        // 1116.
        assertEquals(1116, shadowOf(home).getLastRequestedPermission().requestCode);
        click(R.id.layout_vibrate);
        click(R.id.layout_enable_saving_in_gif);
        click(R.id.cb_show_touches);
        // getAll() is used so that a stored false can be told apart from an absent key. The
        // vibrate and GIF flags therefore started out on, and one click each turned them off.
        assertEquals(false, prefs.getAll().get(key(R.string.preference_vibrate_key)));
        assertEquals(false, prefs.getAll().get(key(R.string.preference_save_gif_key)));
        assertTrue(flag(R.string.preference_show_touch_key));
        // The choose-app row stays disabled while the target-app flag is off. Enabling the flag
        // enables the row.
        assertFalse(home.findViewById(R.id.layout_choose_app).isEnabled());
        click(R.id.layout_enable_target_app);
        assertTrue(flag(R.string.preference_enable_target_app_key));
        assertTrue(home.findViewById(R.id.layout_choose_app).isEnabled());
        // The capture switch starts its service when it turns on and stops the same service when
        // it turns off. The stop is read from the stopped-service queue.
        click(R.id.sw_capture);
        assertTrue(prefs.getBoolean("tools_capture", false));
        assertEquals(FloatingButtonControlCaptureService.class.getName(), service());
        click(R.id.sw_capture);
        assertEquals(FloatingButtonControlCaptureService.class.getName(), name(shadowOf(app).getNextStoppedService()));
        click(R.id.sw_brush);
        assertEquals(FloatingButtonControlBrushService.class.getName(), service());
        // The camera switch does not start a service. It opens PermissionActivity with the extra
        // "boolean" set to true and stores "tools_camera" as true.
        click(R.id.sw_camera);
        Intent camera = started();
        assertEquals(PermissionActivity.class.getName(), name(camera));
        assertTrue(camera.getBooleanExtra("boolean", false) && prefs.getBoolean("tools_camera", false));
        click(R.id.whitebord);
        assertEquals(DrawingActivity.class.getName(), name(started()));
        click(R.id.rlpolicy);
        // Intent does not override equals, so the two intents are compared through their URI
        // strings.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(key(R.string.privacy_policy_link))).toUri(0), started().toUri(0));
        click(R.id.rlshare);
        // Sharing goes through a chooser whose EXTRA_INTENT carries the actual SEND intent. Its
        // stream URI uses the app's ".provider" authority and points at banner.png, which has been
        // written, non-empty, to the external cache directory.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getPackageName() + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(new File(home.getExternalCacheDir(), "banner.png").length() > 0);
        click(R.id.layout_show_touches);
        // The tutorial activity is built from the intent the row started, and it loads the bundled
        // show-touch HTML from the assets.
        ShowTouchTutActivity tut = Robolectric.buildActivity(ShowTouchTutActivity.class, started()).setup().get();
        assertEquals("file:///android_asset/tuts_permission_show_touch.html", shadowOf(tut.webView).getLastLoadedUrl());
        click(R.id.layout_popupwindow_Display);
        // The popup-image row starts ACTION_PICK for a result with request code 1.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        Uri picked = Uri.parse("content://g/7");
        // A stub cursor for the picked URI: it has one row, every column name maps to index 0, and
        // column 0 reads "/p.png". The home screen stores that path as the popup image.
        shadowOf(home.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/p.png"; }
            @Override public void close() { }
        });
        // receiveResult passes RESULT_OK and the picked URI to the home activity's
        // onActivityResult.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("/p.png", stored(R.string.popup_image_key));
    }

    /** Picking a language stores it and restarts HomeActivity in that locale. */
    @Test
    public void languageRestartsHomeInStoredLocale() {
        settings();
        click(R.id.layout_language);
        // Index 1 of the language list stores "de", and the home activity finishes so that it can
        // be started again.
        choose(1);
        assertEquals("de", stored(R.string.language_key));
        assertTrue(home.isFinishing());
        // The restarted activity is built from the intent the old one started, and its
        // configuration carries the stored language.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, started()).setup().get();
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** The folder chooser browses from the save folder, goes up, creates a folder and stores the chosen one. */
    @Test
    public void folderChooserStoresChosenFolder() {
        // The chooser opens on DCIM/LectureRecorder, the save folder when none is stored.
        File root = Environment.getExternalStorageDirectory(), base = new File(root, "DCIM/LectureRecorder");
        // The empty "lectures" subfolder gives the list one entry to open.
        assertTrue(new File(base, "lectures").mkdirs());
        settings();
        click(R.id.layout_location);
        DirectoryChooserDialog chooser = (DirectoryChooserDialog) ShadowDialog.getLatestDialog();
        assertEquals(base.getPath(), ((TextView) chooser.findViewById(R.id.tv_selected_dir)).getText().toString());
        View up = chooser.findViewById(R.id.nav_up);
        tap(withText(chooser.findViewById(R.id.rv), "lectures"));
        assertEquals(new File(base, "lectures"), chooser.currentDir);
        // Inside "lectures" there are no subfolders, so the empty notice is shown.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.tv_empty).getVisibility());
        // Each pair of clicks moves up twice, and only the second click of a pair idles. Going
        // from lectures to LectureRecorder to DCIM leaves "LectureRecorder" listed in DCIM. Going
        // from DCIM to the storage root, then up again, leaves the chooser at the root, so "up"
        // does not go above it.
        up.performClick();
        tap(up);
        withText(chooser.findViewById(R.id.rv), "LectureRecorder");
        up.performClick();
        tap(up);
        assertEquals(root, chooser.currentDir);
        // The create button opens createFolderDialog. Its positive button creates root/talks and
        // moves the chooser into the new folder.
        tap(chooser.findViewById(R.id.create_dir));
        ((EditText) chooser.createFolderDialog.findViewById(R.id.et_new_folder)).setText("talks");
        tap(chooser.createFolderDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        File talks = new File(root, "talks");
        assertTrue(talks.isDirectory());
        assertEquals(talks, chooser.currentDir);
        // OK closes the chooser, stores the current folder as the save location and updates the
        // row.
        tap(chooser.findViewById(R.id.btn_ok));
        assertFalse(chooser.isShowing());
        assertEquals(talks.getPath(), stored(R.string.savelocation_key));
        assertEquals(talks.getPath(), text(R.id.value_location));
    }

    /** A new folder name must be non-blank and without a slash; a full path and removable storage open that folder. */
    @Test
    @Config(shadows = NavigationSettingsTest.TwoVolumes.class)
    public void folderNamesAndOtherStorages() {
        settings();
        click(R.id.layout_location);
        DirectoryChooserDialog chooser = (DirectoryChooserDialog) ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.create_dir));
        EditText name = chooser.createFolderDialog.findViewById(R.id.et_new_folder);
        View ok = chooser.createFolderDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The positive button stays disabled for an empty name and for a name containing a slash.
        // It is enabled for "ab".
        assertFalse(ok.isEnabled());
        name.setText("a/b");
        assertFalse(ok.isEnabled());
        name.setText("ab");
        assertTrue(ok.isEnabled());
        // The dialog is dismissed without creating anything before createDirectory is called
        // directly.
        chooser.createFolderDialog.dismiss();
        File full = new File(Environment.getExternalStorageDirectory(), "Movies");
        // createDirectory also accepts an absolute path, returns true and moves the chooser into
        // that folder.
        assertTrue(chooser.createDirectory(full.getPath()));
        assertEquals(full, chooser.currentDir);
        Spinner storage = chooser.findViewById(R.id.storageSpinner);
        // The spinner listener is called directly with position 1, the second volume that
        // TwoVolumes reports.
        storage.getOnItemSelectedListener().onItemSelected(storage, null, 1, 1);
        idle();
        assertEquals(TwoVolumes.removable(), chooser.currentDir);
        // Choosing removable storage shows a warning. Its "don't warn" box combined with the
        // neutral button stores "ext_dir_warn_donot_show_again" as true.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) warning.findViewById(R.id.donot_warn_cb)).setChecked(true);
        tap(warning.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(prefs.getBoolean("ext_dir_warn_donot_show_again", false));
    }

    /** The storage spinner goes to removable storage and back, with one entry for the card however often it is picked. */
    @Test
    @Config(shadows = NavigationSettingsTest.TwoVolumes.class)
    public void storageSpinnerSwitchesBothWays() {
        // With the warning suppressed in advance, no dialog appears between spinner changes.
        prefs.edit().putBoolean("ext_dir_warn_donot_show_again", true).commit();
        settings();
        click(R.id.layout_location);
        DirectoryChooserDialog chooser = (DirectoryChooserDialog) ShadowDialog.getLatestDialog();
        Spinner storage = chooser.findViewById(R.id.storageSpinner);
        storage.getOnItemSelectedListener().onItemSelected(storage, null, 1, 1);
        // Position 0 returns to the primary external storage root and clears
        // externalStorageSelected.
        storage.getOnItemSelectedListener().onItemSelected(storage, null, 0, 0);
        assertEquals(Environment.getExternalStorageDirectory(), chooser.currentDir);
        assertFalse(chooser.externalStorageSelected);
        storage.getOnItemSelectedListener().onItemSelected(storage, null, 1, 1);
        assertEquals(TwoVolumes.removable(), chooser.currentDir);
        // After the card was picked twice, storages still holds only two entries, so selecting the
        // card again adds no duplicate.
        assertEquals(2, chooser.storages.size());
    }

    /** Internal audio asks for RECORD_AUDIO with 1118. */
    @Test
    public void internalAudioAsksForPermission() {
        settings();
        click(R.id.layout_audio);
        choose(2);
        assertEquals(1118, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    /** A second external volume, as on a phone with a memory card. */
    @Implements(className = "android.app.ContextImpl")
    public static class TwoVolumes extends ShadowContextImpl {
        /**
         * mkdirs returns false once the folder exists, and the result is ignored, so every call
         * returns the same existing directory.
         */
        static File removable() {
            File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card/Android/data/files");
            dir.mkdirs();
            return dir;
        }

        /**
         * Index 0 is the normal external files directory and index 1 is the second volume, so code
         * choosing among volumes sees two.
         */
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) { return new File[]{super.getExternalFilesDir(type), removable()}; }
    }

    /** The target-app chooser lists the launchable apps, the stored one checked; a tap stores that app and closes. */
    @Test
    public void appChooserStoresTappedApp() {
        // Beta is registered before Alpha, so the list order checked below does not come from
        // registration order.
        for (String name : new String[]{"Beta", "Alpha"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "org." + name;
            info.activityInfo.name = "org." + name + ".Main";
            info.nonLocalizedLabel = name;
            // Both apps resolve for MAIN with LAUNCHER, the query that identifies launchable apps.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
        prefs.edit().putString(AppChooserDialog.TARGET_APP_KEY, "org.Beta").putBoolean(key(R.string.preference_enable_target_app_key), true).commit();
        settings();
        click(R.id.layout_choose_app);
        AppChooserDialog chooser = (AppChooserDialog) ShadowDialog.getLatestDialog();
        List<View> list = views(chooser.getWindow().getDecorView(), new ArrayList<>());
        // Each app's row is the parent of its label, and the check mark and icon are looked up
        // inside that row.
        View alpha = (View) withText(list.get(0), "Alpha").getParent(), beta = (View) withText(list.get(0), "Beta").getParent();
        // Positions in the pre-order list give the drawing order, so Alpha's row comes before
        // Beta's.
        assertTrue(list.indexOf(alpha) < list.indexOf(beta));
        // Only the row of the stored package, org.Beta, shows its check mark. The other row keeps
        // the mark's space as INVISIBLE.
        assertEquals(View.VISIBLE, beta.findViewById(R.id.appChecked).getVisibility());
        assertEquals(View.INVISIBLE, alpha.findViewById(R.id.appChecked).getVisibility());
        assertNotNull(((ImageView) alpha.findViewById(R.id.appIcon)).getDrawable());
        tap(alpha);
        assertEquals("org.Alpha", prefs.getString(AppChooserDialog.TARGET_APP_KEY, null));
        assertFalse(chooser.isShowing());
    }

    /** A picked image without a file path (no cursor, no row, no path column) keeps the stored one; cursors are closed. */
    @Test
    public void pickedImageWithoutPathKeepsStoredImage() {
        // Only the home screen is needed, because onActivityResult is called on it directly below.
        home();
        prefs.edit().putString(key(R.string.popup_image_key), "/old.png").commit();
        boolean[] closed = new boolean[2];
        shadowOf(home.getContentResolver()).setCursor(Uri.parse("content://g/2"), new BaseCursor() {
            @Override public boolean moveToFirst() { return false; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public void close() { closed[0] = true; }
        });
        shadowOf(home.getContentResolver()).setCursor(Uri.parse("content://g/3"), new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return -1; }
            @Override public void close() { closed[1] = true; }
        });
        for (String picked : new String[]{"content://g/1", "content://g/2", "content://g/3"}) {
            // Request code 1 is the popup-image pick seen in the switches test.
            home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
        }
        assertEquals("/old.png", stored(R.string.popup_image_key));
        // The stored image is unchanged, and both cursors were closed even though no path was read
        // from them.
        assertTrue(closed[0] && closed[1]);
    }
}
