/*
 * Robolectric tests drive the recordings screen end to end: each test builds a HomeActivity, opens
 * the Videos page from the navigation drawer, and checks the list rows, menu actions, dialogs,
 * toasts and started intents. Files are real 100-byte files written into the save folder with
 * backdated modification times, and media details and frames are fed through
 * ShadowMediaMetadataRetriever keyed on the file path. Work that finishes off the main thread is
 * awaited by polling with short sleeps and draining the main looper. The helpers share the home
 * and videos fields, so openVideos must run before any helper that touches rows or menus.
 */
package com.obtedor.screenrecorder.hdscreen.lecturerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.EditVideoActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.HomeActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.Ui.Activities.VideoActivity;
import com.obtedor.screenrecorder.hdscreen.lecturerecorder.VideoTrimmerSection.K4LVideoTrimmer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import androidx.core.content.FileProvider;
import app.gallery.VideosFragment;
import app.listeners.RenameResultCallback;
import n2.EventBus;

/** Recordings list: listing, opening, the overflow menu's actions and trimming. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsListTest {
    private Application app;
    /**
     * Save folder the list reads from; every helper writes and checks files here.
     */
    private File folder;
    private HomeActivity home;
    /**
     * Set by openVideos from the activity's current content fragment, and null until then.
     */
    private VideosFragment videos;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FileProvider roots and the pending rename URI are static, so they are reset here to keep
        // one test's state out of the next.
        FileProvider.ROOTS.clear();
        RenameResultCallback.pendingUri = null;
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/LectureRecorder");
        folder.mkdirs();
    }

    /** Lists the save folder newest first under Today / Yesterday / date headers, with each row's details. */
    @Test
    public void listsRecordingsNewestFirstUnderDayHeaders() throws Exception {
        // The day offsets give one file per header group: 0 falls under Today, 1 under Yesterday,
        // and 5 under a dated header.
        File today = video("a.mp4", 0);
        video("b.mp4", 1);
        video("c.mp4", 5);
        DataSource source = DataSource.toDataSource(today.getPath());
        // Metadata is keyed by the file path, so only a.mp4 gets duration and size details; 65000
        // ms is 65 s, which the row shows as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        openVideos(true);
        // Files older than Yesterday get a dd-MM-yyyy header, so the expected title is built from
        // now minus 5 days.
        String older = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 5 * 86400000L));
        assertEquals(List.of("Today", "a.mp4", "Yesterday", "b.mp4", older, "c.mp4"), rowTitles());
        // Child 0 is the Today header, so child 1 is the row for a.mp4.
        View row = videos.videosRecycler.getChildAt(1);
        assertEquals("01:05", text(row, R.id.txtduration));
        assertEquals("1280x720", text(row, R.id.txtresolution));
        // The size comes from the 100 zero bytes that video() writes.
        assertEquals("100 B", text(row, R.id.txtsize));
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        // The thumbnail loads asynchronously, so this polls for up to 200 × 50 ms = 10 s, draining
        // the main looper each pass so posted results land.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(thumbnail.getDrawable());
        assertEquals(View.GONE, videos.messageText.getVisibility());
    }

    /** An empty folder shows the empty message; a swipe, Refresh, "update_ui" and a result each reload. */
    @Test
    public void emptyFolderShowsMessageAndEachTriggerReloads() throws Exception {
        openVideos(true);
        assertEquals(View.VISIBLE, videos.messageText.getVisibility());
        assertEquals(app.getString(R.string.no_videos), videos.messageText.getText().toString());
        video("1.mp4", 0);
        // A press, a long downward drag from y 10 to y 900, and a release form the pull-to-refresh
        // gesture.
        View swipe = videos.refreshLayout;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
        // Two children are one Today header plus one row; every file here is dated today, so each
        // reload adds one child.
        assertEquals(2, videos.videosRecycler.getChildCount());
        assertEquals(View.GONE, videos.messageText.getVisibility());
        video("2.mp4", 0);
        RoboMenu menu = new RoboMenu(app);
        // The options menu is built into a RoboMenu and the item titled Refresh is clicked
        // directly, with no toolbar needed.
        home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("Refresh".contentEquals(menu.getItem(i).getTitle())) {
                ((RoboMenuItem) menu.getItem(i)).click();
            }
        }
        assertEquals(3, videos.videosRecycler.getChildCount());
        video("3.mp4", 0);
        // A broadcast with the action "update_ui" reaches the receiver only after the looper runs,
        // hence the idle before checking.
        app.sendBroadcast(new Intent("update_ui"));
        idle();
        assertEquals(4, videos.videosRecycler.getChildCount());
        video("4.mp4", 0);
        // Any result with RESULT_OK reloads the list; request code 1 is what the test sends.
        videos.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(5, videos.videosRecycler.getChildCount());
    }

    /** Without storage permission the list hides behind the permission message until 1110 is granted. */
    @Test
    public void withoutPermissionShowsMessageUntilGranted() throws Exception {
        video("a.mp4", 0);
        openVideos(false);
        assertEquals(View.GONE, videos.videosRecycler.getVisibility());
        assertEquals(app.getString(R.string.video_list_permission_denied_message), videos.messageText.getText().toString());
        // A permission dialog is shown as well as the message.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The file is removed before granting so the first reload proves the list rescans the
        // folder rather than showing a cached listing.
        new File(folder, "a.mp4").delete();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1110 is the one the activity routes to the list reload; permissions are
        // granted on the shadow first so the reload sees them.
        home.onRequestPermissionsResult(1110, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.no_videos), videos.messageText.getText().toString());
        video("b.mp4", 0);
        // A second grant result with a new file present shows the list again, so each result
        // reloads afresh.
        home.onRequestPermissionsResult(1110, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, videos.videosRecycler.getVisibility());
        assertEquals(List.of("Today", "b.mp4"), rowTitles());
    }

    /** A row tap opens VideoActivity, which plays the file through the FileProvider and closes on back. */
    @Test
    public void rowTapPlaysRecording() throws Exception {
        File file = video("a.mp4", 0);
        openVideos(true);
        videos.videosRecycler.getChildAt(1).findViewById(R.id.videoCard).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("path"));
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        assertEquals("a.mp4", text(player.getWindow().getDecorView(), R.id.txt_img_name));
        VideoView view = player.findViewById(R.id.videoView);
        // The player receives a content URI under the package's ".provider" authority with the
        // "recordings" path, not the raw file path.
        assertEquals("content://" + app.getPackageName() + ".provider/recordings/a.mp4", shadowOf(view).getVideoURIString());
        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
    }

    /** The overflow menu plays, shares and edits the recording. */
    @Test
    public void menuPlaysSharesAndEdits() throws Exception {
        File file = video("a.mp4", 0);
        openVideos(true);
        // Each action opens a fresh popup on the first file row and invokes its listener, so the
        // three actions are independent.
        menuItem(R.id.menu_play);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getPath(), play.getStringExtra("path"));
        menuItem(R.id.menu_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".provider/recordings/a.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        menuItem(R.id.menu_edit);
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor takes the path under the "edit_video" extra, unlike the player's "path".
        assertEquals(file.getPath(), edit.getStringExtra("edit_video"));
    }

    /** Rename keeps the extension and reloads; a name taken by another file fails. */
    @Test
    public void menuRenamesRecording() throws Exception {
        video("a.mp4", 0);
        video("b.mp4", 1);
        openVideos(true);
        // "b" collides with b.mp4 because the extension is kept, so the rename fails and a.mp4
        // stays.
        rename("b");
        assertEquals(app.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
        // Rename acts on row 1, which is a.mp4, the newest file.
        rename("lecture");
        assertTrue(new File(folder, "lecture.mp4").exists());
        assertFalse(new File(folder, "a.mp4").exists());
        assertEquals(app.getString(R.string.file_rename), ShadowToast.getTextOfLatestToast());
        // The renamed file keeps a.mp4's modification time, so it stays under Today.
        assertEquals(List.of("Today", "lecture.mp4", "Yesterday", "b.mp4"), rowTitles());
    }

    /** Delete asks first, then removes the file and its row; deleting the last one leaves the empty message. */
    @Test
    public void menuDeletesRecording() throws Exception {
        video("a.mp4", 0);
        File b = video("b.mp4", 1);
        openVideos(true);
        menuItem(R.id.menu_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "a.mp4").exists());
        assertEquals(app.getString(R.string.file_delete_successfuly), ShadowToast.getTextOfLatestToast());
        // With a.mp4 gone the Today header vanishes as well, and row 1 becomes b.mp4 under
        // Yesterday.
        assertEquals(List.of("Yesterday", "b.mp4"), rowTitles());
        menuItem(R.id.menu_delete);
        // Cancelling leaves the file in place.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.exists());
        menuItem(R.id.menu_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(b.exists());
        // Deleting the last file leaves no rows and no headers.
        assertEquals(0, videos.videosRecycler.getChildCount());
        assertEquals(View.VISIBLE, videos.messageText.getVisibility());
        assertEquals(app.getString(R.string.no_videos), videos.messageText.getText().toString());
    }

    /** Save as GIF writes an animated GIF of the recording's frames beside it; the setting disables it. */
    @Test
    public void menuSavesGif() throws Exception {
        File file = video("a.mp4", 0);
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Fills all 40 × 30 = 1200 pixels with distinct colours; pixel i sits at x = i % 40, y = i
        // / 40, for example i = 1199 gives rgb(234, 232, 201).
        for (int i = 0; i < 1200; i++) {
            frame.setPixel(i % 40, i / 40, Color.rgb(i % 40 * 6, i / 40 * 8, i * 7 % 256));
        }
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        // Frame times are in microseconds, so the frames sit at 0 and 0.5 s of the 1000 ms clip,
        // and the GIF is expected to hold exactly those two frames.
        ShadowMediaMetadataRetriever.addFrame(source, 500000, frame);
        openVideos(true);
        File gif = new File(folder, "a.gif");
        menuItem(R.id.menu_gif);
        // GIF writing runs off the main thread; its toast marks completion, so this polls up to 10
        // s for any toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("GIF saved: a.gif", ShadowToast.getTextOfLatestToast());
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        assertEquals(2, reader.getNumImages(true));
        BufferedImage image = reader.read(1);
        for (int i = 0; i < 1200; i++) {
            int c = frame.getPixel(i % 40, i / 40);
            // The expected colour keeps the top 3 bits of red and green and the top 2 of blue,
            // rescaled to 0–255; rgb(234, 232, 201) gives 7, 7, 3 and so 0xFFFFFFFF, while rgb(0,
            // 120, 104) gives 0, 3, 1 and so 0xFF006D55.
            assertEquals(0xFF000000 | (c >> 21 & 7) * 255 / 7 << 16 | (c >> 13 & 7) * 255 / 7 << 8 | (c >> 6 & 3) * 85, image.getRGB(i % 40, i / 40));
        }
        // The menu reads this preference when it is built, so a new popup reflects it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.preference_save_gif_key), false).commit();
        assertFalse(popup().getMenu().findItem(R.id.menu_gif).isEnabled());
    }

    /** The trimmer cuts the chosen span into a new, shorter MP4, and the screen then shows the list. */
    @Test
    public void trimWritesShorterVideoAndShowsList() throws Exception {
        // Only read permission is granted here, as the editor is opened directly rather than
        // through the home screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File source = new File(folder, "src.mp4");
        Movie movie = new Movie();
        File aac = new File(app.getCacheDir(), "a.aac");
        try (FileOutputStream out = new FileOutputStream(aac)) {
            for (int i = 0; i < 215; i++) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 13, 0x7F, (byte) 0xFC});
                out.write(new byte[100]);
            }
        }
        // The AAC frames written above are wrapped into a track and written as an MP4 with a
        // single audio track, so trimming has real MP4 input to cut.
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(aac)));
        try (FileOutputStream out = new FileOutputStream(source)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        // The editor looks up metadata by a Uri built from the plain path, so the data source is
        // keyed the same way here.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(source.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4992");
        Intent intent = new Intent(app, EditVideoActivity.class).putExtra("edit_video", source.getPath());
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get();
        K4LVideoTrimmer trimmer = editor.findViewById(R.id.videoTimeLine);
        // The span between the bars is 2000 progress units, and the check below expects a cut of
        // about 2.0 s.
        trimmer.startBar.setProgress(1000);
        trimmer.endBar.setProgress(3000);
        trimmer.cutButton.performClick();
        // The cut runs in the background; the trimmer hiding marks the end, polled for up to 10 s.
        for (int i = 0; i < 200 && trimmer.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            idle();
        }
        File cut = null;
        for (File f : folder.listFiles()) {
            // The output name is not known in advance, so the file with the "MP4_" prefix is found
            // by scanning; the last match wins.
            cut = f.getName().startsWith("MP4_") ? f : cut;
        }
        assertNotNull(cut);
        Track track = MovieCreator.build(cut.getPath()).getTracks().get(0);
        // Track duration divided by its timescale gives seconds, allowed to be 0.05 s from 2.0.
        assertEquals(2.0, (double) track.getDuration() / track.getTrackMetaData().getTimescale(), 0.05);
        // The first broadcast carries the new file's Uri, which announces the new file.
        assertEquals(Uri.fromFile(cut), shadowOf(app).getBroadcastIntents().get(0).getData());
        // The editor sets result code 1115 after a successful cut.
        assertEquals(1115, shadowOf(editor).getResultCode());
        assertEquals(View.GONE, trimmer.getVisibility());
        // After the cut the container shows the recordings list, which must include the new file.
        assertTrue(rowTitlesOf(editor.findViewById(R.id.container)).contains(cut.getName()));
    }

    /** A missing "edit_video" extra or file shows "video not found" and closes the editor. */
    @Test
    public void editorWithoutVideoCloses() {
        // No intent extra at all: the editor toasts and finishes during setup.
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class).setup().get();
        assertEquals(app.getString(R.string.video_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // An extra naming a file that does not exist also finishes the editor.
        Intent intent = new Intent(app, EditVideoActivity.class).putExtra("edit_video", new File(folder, "gone.mp4").getPath());
        assertTrue(Robolectric.buildActivity(EditVideoActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * Writes a 100-byte file of zeros and backdates its modification time by whole days; daysAgo
     * times the long day length is computed as a long.
     */
    private File video(String name, int daysAgo) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * 86400000L);
        return file;
    }

    /** Leaving the list for the home screen takes it off the event bus. */
    @Test
    public void leavingListTakesItOffBus() {
        openVideos(true);
        // The bus's private subscriber list is read by reflection; it is checked again after
        // navigation, so the removal must change this same list object.
        List<?> subscribers = ReflectionHelpers.getField(EventBus.getInstance(), "subscribers");
        assertTrue(subscribers.contains(videos));
        com.google.android.material.navigation.NavigationView nav = home.findViewById(R.id.nav_lay);
        // Item 0 of the drawer menu is the home screen; the listener is called directly, and the
        // idle lets the fragment switch run.
        nav.listener.onNavigationItemSelected(nav.menu.getItem(0));
        idle();
        assertFalse(subscribers.contains(videos));
    }

    private void openVideos(boolean permitted) {
        // Permissions must be granted before the activity is built, as the list checks them when
        // it first loads.
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Finds the drawer row whose text is exactly "Videos" and clicks it; the idles before and
        // after let the activity and then the fragment swap finish.
        ViewGroup rows = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_lay)).rows;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && "Videos".contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
        // The cast expects the Videos page to be the content fragment once the click has been
        // handled.
        videos = (VideosFragment) home.contentFragment;
    }

    private PopupMenu popup() {
        // Child 1 is the first file row under the first header, so every menu action targets the
        // newest recording.
        videos.videosRecycler.getChildAt(1).findViewById(R.id.ic_overflow).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private void menuItem(int id) {
        PopupMenu menu = popup();
        MenuItem item = menu.getMenu().findItem(id);
        // The listener is invoked through the shadow rather than by clicking a shown item, then
        // the looper is drained so dialogs and reloads settle.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    private void rename(String name) {
        menuItem(R.id.menu_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        confirm(DialogInterface.BUTTON_POSITIVE);
    }

    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private List<String> rowTitles() {
        return rowTitlesOf(videos.videosRecycler);
    }

    /**
     * Walks the tree depth first in child order, so titles come out in screen order with headers
     * before their rows.
     */
    private static List<String> rowTitlesOf(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // Only shown header and file-name views count, so hidden views are left out.
        if ((view.getId() == R.id.sectionID || view.getId() == R.id.fileName) && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including posted callbacks and broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
